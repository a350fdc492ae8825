/*
 * Samples a point uniformly from an axis-aligned rectangle of the given size, centered on the JSON
 * "position" (kept as offset), using the shared Randomizer.
 */
package com.valnetro.random;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.util.Vector;

public class UniformDistribution2D implements Distribution2D {

    private Vector size;
    private Vector offset;

    public UniformDistribution2D(@JsonProperty("position") Vector position, @JsonProperty("size") Vector size) {
        this.size = size;
        this.offset = position;
    }

    @Override
    public Vector getRandomPoint() {
        float randomX = com.valnetro.random.Randomizer.get().nextFloat();
        randomX *= size.getX();

        float randomY = com.valnetro.random.Randomizer.get().nextFloat();
        randomY *= size.getY();

        // Subtracting half the size centers the range on offset: position (10,20), size (4,2) and
        // draws 0.5, 0.25 give (10, 19.5).
        return new Vector(offset.getX()+randomX-size.getX()/2.f, offset.getY()+randomY-size.getY()/2.f);
    }
    
}

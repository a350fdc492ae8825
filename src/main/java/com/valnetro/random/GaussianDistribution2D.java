/*
 * Samples a 2D point whose x and y come from independent normal draws on the shared Randomizer.
 * Each draw is scaled by the matching deviation component and shifted by the matching mean
 * component, then narrowed to float.
 */
package com.valnetro.random;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.util.Vector;

public class GaussianDistribution2D implements Distribution2D {

    private Vector mean;
    private Vector deviation;

    public GaussianDistribution2D(@JsonProperty("mean") Vector mean, @JsonProperty("deviation") Vector deviation) {
        this.mean = mean;
        this.deviation = deviation;
    }

    @Override
    public Vector getRandomPoint() {

        double randomX = com.valnetro.random.Randomizer.get().nextGaussian();
        // Example: mean.x 10, deviation.x 2 and a draw of 0.5 give 11; y uses its own separate
        // draw.
        randomX = deviation.getX() * randomX + mean.getX();

        double randomY = com.valnetro.random.Randomizer.get().nextGaussian();
        randomY = deviation.getY() * randomY + mean.getY();

        return new Vector((float)randomX, (float)randomY);
    }
}

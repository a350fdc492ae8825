/*
 * Lists the four traffic levels from free to blocked, each pairing a speed factor from game
 * parameters with a draw colour. Segments divide by the factor to get their path cost and use the
 * colour when drawn. changeTrafficSmooth moves a level at most one step at a time, so a street's
 * traffic changes gradually.
 */
package com.valnetro.taxii.map;

import com.badlogic.gdx.graphics.Color;
import com.valnetro.random.Randomizer;
import com.valnetro.util.GameParameters;

public enum StreetSegmentStatus {
    NO_TRAFFIC(GameParameters.NO_TRAFFIC_SPEED, new Color(0.91f, 0.91f, 0.91f, 1f)),
    LIGHT_TRAFFIC(GameParameters.LIGHT_TRAFFIC_SPEED, new Color(1f,   1f,  0.3f, 1f)),
    HEAVY_TRAFFIC(GameParameters.HEAVY_TRAFFIC_SPEED, new Color(1f,   0.67f,   0.3f, 1f)),
    ACCIDENT(GameParameters.ACCIDENT_SPEED, new Color(1f,    0.34f, 0.30f, 1f));
    
    /**
     * Used as a divisor in StreetSegment.getWeight, so a factor of 0 would make the weight
     * infinite.
     */
    private float velocityFactor;
    private Color color;
    
    StreetSegmentStatus(float velocityFactor, Color color) {
        this.velocityFactor = velocityFactor;
        this.color = color;
    }
    
    public float getVelocityFactor() {
        return velocityFactor;
    }
    
    public Color getColor() {
        return color;
    }
    
    /**
     * Moves the status one step up or down, so traffic in a street stays cohesive.
     * Light and heavy traffic step down with a chance of 25%, otherwise up.
     */
    public StreetSegmentStatus changeTrafficSmooth() {
        // A random number is drawn on every call, even for the two levels that ignore it, so the
        // random stream advances once per call whatever the current level.
        boolean random = Randomizer.get().nextFloat() < 0.25f;
        StreetSegmentStatus status = null;

        switch (this) {
            case NO_TRAFFIC:
                status = StreetSegmentStatus.LIGHT_TRAFFIC;
                break;
            case LIGHT_TRAFFIC:
                status = (random ? StreetSegmentStatus.NO_TRAFFIC : StreetSegmentStatus.HEAVY_TRAFFIC);
                break;
            case HEAVY_TRAFFIC:
                status = (random ? StreetSegmentStatus.LIGHT_TRAFFIC : StreetSegmentStatus.ACCIDENT);
                break;
            case ACCIDENT:
                status = StreetSegmentStatus.HEAVY_TRAFFIC;
                break;
            // Unreachable, since each of the four levels has its own case, so the result is never
            // null.
            default: break;
        }

        return status;
    }
}

package com.valnetro.graphics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.valnetro.util.Vector;

/**
 * An extension on top of libGDX's standard camera class. Functions that are needed often are defined here.
 */
public class AdvancedOrthographicCamera extends OrthographicCamera {

    /**
     * World coordinates to screen coordinates, with z fixed at 0.
     */
    public Vector toCameraSpace(Vector point) {
        return new Vector(project(new Vector3(point.getX(), point.getY(), 0)));
    }

    public Vector toCameraSpace(float x, float y) {
        return new Vector(project(new Vector3(x, y, 0)));
    }

    /**
     * Screen coordinates to world coordinates, with z fixed at 0.
     */
    public Vector toWorldSpace(Vector point) {
        return new Vector(unproject(new Vector3(point.getX(), point.getY(), 0)));
    }

    public Vector toWorldSpace(float x, float y) {
        return new Vector(unproject(new Vector3(x, y, 0)));
    }

}

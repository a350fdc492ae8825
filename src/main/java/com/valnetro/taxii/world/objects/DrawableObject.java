package com.valnetro.taxii.world.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.common.base.MoreObjects;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for anything drawn in the world. The position is the centre of the object, since
 * containsPoint measures half the dimension on each side of it.
 */
public class DrawableObject {

    static final Logger logger = LoggerFactory.getLogger(DrawableObject.class);

    protected Vector dimension;
    @JsonIgnore
    protected GraphicEntity graphicEntity;
    protected Vector position = new Vector(0, 0);
    protected float rotation = 0;

    /**
     * Draws outline of this DrawableObject using the surface given as parameter.
     * @param surface the surface this DrawableObject should be rendered to.
     */
    public void drawOutline(SpriteBatch surface) {
        // Unlike queueForDraw, there is no null check here, so a missing graphic entity throws a
        // NullPointerException.
        graphicEntity.renderOutline(surface, position, dimension, rotation);
    }

    /**
     * Queues this DrawableObject for rendering using the renderer given as parameter.
     * @param renderer the renderer this DrawableObject should be rendered with.
     */
    public void queueForDraw(DrawableRenderer renderer) {
        // Without assertions enabled, a missing graphic entity is only logged and the object is
        // skipped. With assertions enabled, the assert fails.
        if (graphicEntity == null) {
            logger.warn("GraphicEntity of " + this + " is null.");
            assert false : "GraphicEntity of " + this + " is null.";
        }
        else {
            graphicEntity.queueForRender(renderer, position, dimension, rotation);
        }
    }

    @Override
    public String toString() {
        // The string identifies the object by its hash code only.
        return MoreObjects.toStringHelper(this)
                .add("hash", this.hashCode())
                .toString();
    }

    /**
     * Performs one logic step. Does nothing by default.
     * @param elapsedTime the time that has passed since the last logic step in seconds
     */
    public void doLogicStep(float elapsedTime) {
    }

    public Vector getPosition() {
        return this.position;
    }

    public void setPosition(Vector position) {
		// The vector is stored as given, so later changes to the caller's vector move this object
		// too.
		this.position = position;
	}
    
	public void setPosition(float x, float y) {
		setPosition(new Vector(x, y));
	}

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Vector getDimension() {
        return this.dimension;
    }
    
    public void setDimension(Vector dimension) {
        this.dimension = dimension;
    }

    public void setDimension(float width, float height) {
        setDimension(new Vector(width, height));
    }

    public GraphicEntity getGraphicEntity() {
        return this.graphicEntity;
    }

    public void setGraphicEntity(GraphicEntity graphicEntity) {
        this.graphicEntity = graphicEntity;
    }
    
    /**
     * Tests if a point is inside this DrawableObject's area. Returns true, if the given point is inside the DrawableObject's area. If the point is outside
     * the area or on an edge or corner, this method returns false.
     * 
     * @param point
     *            a point in world coordinates
     * @return true, if point is inside DrawableObject's area
     * @throws NullPointerException
     *             if point is Null
     */
    public boolean containsPoint(Vector point, float additionalMargin) {
        // Rotation is ignored: this is an axis-aligned box around the position, and the comparison
        // is strict. For 40 x 16 with margin 0, a point 19.9 to the right is inside and a point 20
        // to the right is not. A negative margin shrinks the box.
        Vector vector = point.substractN(this.position);
        return Math.abs(vector.getX()) < dimension.getX() / 2.0 + additionalMargin
                && Math.abs(vector.getY()) < dimension.getY() / 2.0 + additionalMargin;
    }
    
    /**
     * Tests if a point is inside this DrawableObject's area. Returns true, if the given point is inside the DrawableObject's area. If the point is outside
     * the area or on an edge or corner, this method returns false.
     * 
     * @param point
     *            a point in world coordinates
     * @return true, if point is inside DrawableObject's area
     * @throws NullPointerException
     *             if point is Null
     */
    public boolean containsPoint(Vector point) {
    	return containsPoint(point, 0);
    }

}

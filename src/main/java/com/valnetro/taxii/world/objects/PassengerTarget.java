/*
 * Draws the destination marker for one passenger on the map: a tinted default texture that bobs up
 * and down on the map UI layer. Passenger.pickADestination builds it and sets its position through
 * init, and the passenger adds it to the world or removes it as it is selected or leaves. Like the
 * passenger's hit test, this one also accepts points close to its nearest street position.
 */
package com.valnetro.taxii.world.objects;

import com.badlogic.gdx.graphics.Color;
import com.google.common.base.MoreObjects;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.graphics.drawable.UpDownMovingElement;
import com.valnetro.taxii.world.World;
import com.valnetro.util.Vector;

/**
 * Provides a possible Target for a Customer, given by its position
 */
public class PassengerTarget extends WorldObject
{
    protected static final String DEFAULT_TEXTURE = "res/graphics/ingame/destinations/defaultDestination.png";

    public PassengerTarget()
    {
        TextureElement destinationDrawable = new TextureElement(ResourceManager.get().getTexture(DEFAULT_TEXTURE));
        // RGBA components in the 0 to 1 range with a mostly red tint.
        destinationDrawable.setColor(new Color(.6f, .1f, 0, 1));
        // Only the moving wrapper is attached and given a layer; the texture inside is drawn
        // through it.
        DrawableElement movingDrawable = new UpDownMovingElement(destinationDrawable);
        movingDrawable.layer = DrawableElement.LAYER_MAPUI;
        GraphicEntity graphicEntity = new GraphicEntity().addElement(movingDrawable);
        setGraphicEntity(graphicEntity);
        setDimension(new Vector(16, 22));
    }

    @Override
    public boolean containsPoint(Vector point, float additionalMargin)
    {
        if (super.containsPoint(point, additionalMargin))
        {
            return true;
        }
        // With a positive margin, a click on the street beside the marker also hits; a margin of 0
        // leaves only the base test.
        Vector projectionOnStreet = World.get().getMap().getNextPositionOnStreet(position);
        if (Vector.distance(projectionOnStreet, point) < additionalMargin)
        {
            return true;
        }
        return false;
    }

    public void init(Vector targetPosition)
    {
        // init only places the marker, since the constructor has already built the graphics.
        setPosition(targetPosition);
    }

    @Override
    public String toString()
    {
        // Shows only the position; the passenger's debug logs print it.
        return MoreObjects.toStringHelper(this)
                .add("Pos", getPosition())
                .toString();
    }
}

/*
 * Makes the basic taxi: it uses the plain taxi textures, takes its speed from the normal-taxi
 * upgradable parameter in init and sets no size of its own. updateEmptyFullGraphics picks the free
 * or occupied texture from isFull and takes the other one off the graphic entity, so one car
 * texture stays attached.
 */
package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.util.UpgradableParameters;

/**
 * Provides a NormalTaxi
 */
public class NormalTaxi extends Taxi
{
    static final String TEXTURE_PATH_TAXI_FREE = "res/graphics/ingame/cars/taxi.png";
    static final String TEXTURE_PATH_TAXI_OCCUPIED = "res/graphics/ingame/cars/taxi_occupied.png";
    /**
     * JsonIgnore keeps both drawables out of Jackson serialization; each instance creates its own.
     */
    @JsonIgnore
    private DrawableElement carDrawableFree = new TextureElement(ResourceManager.get().getTexture(TEXTURE_PATH_TAXI_FREE));
    @JsonIgnore
    private DrawableElement carDrawableFull;

    public NormalTaxi()
    {
        // The free texture is made in its field initializer, which runs before this body, so only
        // its layer is set here.
        carDrawableFree.layer = 199;
        carDrawableFull = new TextureElement(ResourceManager.get().getTexture(TEXTURE_PATH_TAXI_OCCUPIED));
        carDrawableFull.layer = 199;
    }

    @Override
    public void init()
    {
        // The speed is copied once, so a later upgrade reaches this taxi only if init runs again.
        setVelocity(UpgradableParameters.get().getNormalTaxiSpeed().get());
    }

    @Override
    protected void updateEmptyFullGraphics()
    {

        DrawableElement oldElement;
        if (isFull())
        {
            oldElement = carDrawableFree;
        } else
        {
            oldElement = carDrawableFull;
        }
        DrawableElement element;
        if (isFull())
        {
            element = carDrawableFull;
        } else
        {
            element = carDrawableFree;
        }
        // Removing before adding keeps both textures from being attached after the fill state
        // flips.
        getGraphicEntity().removeElement(oldElement);
        getGraphicEntity().addElement(element);
    }
}

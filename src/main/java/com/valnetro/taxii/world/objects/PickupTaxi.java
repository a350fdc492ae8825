/*
 * Makes a taxi with extra seats, whose count comes from an upgradable parameter, and draws it with
 * one of seven textures chosen by how many passengers it carries. The constructor loads the empty
 * texture and six occupied ones, and init sets the pickup speed. getMaxSlots adds the extra seats
 * to the base count. updateEmptyFullGraphics takes off the texture now attached, maps the
 * occupancy to a texture and attaches that one, keeping it in currentGraphics so the next call can
 * remove it.
 */
package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

/**
 * Provides a Pickup Taxi, that has more slots
 */
public class PickupTaxi extends Taxi
{
    /**
     * Null until the first graphics update; afterwards it holds the texture now attached so the
     * next update can remove it.
     */
    @JsonIgnore
    private DrawableElement currentGraphics;
    @JsonIgnore
    private DrawableElement carDrawableFree = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_free.png"));

    /**
     * carDrawableN stands for N passengers on board, and its texture file is numbered the same
     * way.
     */
    @JsonIgnore
    private DrawableElement carDrawable1;
    @JsonIgnore
    private DrawableElement carDrawable2;
    @JsonIgnore
    private DrawableElement carDrawable3;
    @JsonIgnore
    private DrawableElement carDrawable4;
    @JsonIgnore
    private DrawableElement carDrawable5;
    @JsonIgnore
    private DrawableElement carDrawable6;

    public PickupTaxi()
    {
        // The free texture comes from its field initializer, which runs before this body; all
        // seven textures share layer 199, the layer the other taxis use.
        carDrawableFree.layer = 199;
        carDrawable1 = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_besetzt_1.png"));
        carDrawable1.layer = 199;
        carDrawable2 = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_besetzt_2.png"));
        carDrawable2.layer = 199;
        carDrawable3 = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_besetzt_3.png"));
        carDrawable3.layer = 199;
        carDrawable4 = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_besetzt_4.png"));
        carDrawable4.layer = 199;
        carDrawable5 = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_besetzt_5.png"));
        carDrawable5.layer = 199;
        carDrawable6 = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_besetzt_6.png"));
        carDrawable6.layer = 199;
        setDimension(new Vector(26, 16));
    }

    @Override
    public void init()
    {
        // The speed is copied once, so later upgrades take effect only if init runs again.
        setVelocity(UpgradableParameters.get().getPickupTaxiSpeed().get());
    }

    @Override
    public int getMaxSlots()
    {
        // For example, a base of 2 plus 2 extra seats gives 4; it is worked out again on each
        // call, so an upgrade to the extra seats takes effect at once.
        return super.getMaxSlots() + getExtraSlots();
    }

    public static int getExtraSlots()
    {
        // Static, so the seat bonus can be read without a taxi instance.
        return UpgradableParameters.get().getPickupExtraSlots().get();
    }

    @Override
    protected void updateEmptyFullGraphics()
    {
        logger.debug("\n\n Updating graphics \n\n");
        getGraphicEntity().removeElement(currentGraphics);
        // The images count passengers, so the free slots are counted as if all six seats were
        // there: 6 shows the free car, 0 shows the car with 6 passengers.
        switch (6 - getMaxSlots() + getAvailableSlots())
        {
            // For example, with 4 maximum slots and 1 available there are 3 passengers, and 6 - 4
            // + 1 = 3 selects carDrawable3; an empty taxi gives 6 whatever its size.
            case 0:
                currentGraphics = carDrawable6;
                logger.debug("graphics carDrawable6");
                break;
            case 1:
                currentGraphics = carDrawable5;
                logger.debug("graphics carDrawable5");
                break;
            case 2:
                currentGraphics = carDrawable4;
                logger.debug("graphics carDrawable4");
                break;
            case 3:
                currentGraphics = carDrawable3;
                logger.debug("graphics carDrawable3");
                break;
            case 4:
                currentGraphics = carDrawable2;
                logger.debug("graphics carDrawable2");
                break;
            case 5:
                currentGraphics = carDrawable1;
                logger.debug("graphics carDrawable1");
                break;
            case 6:
                currentGraphics = carDrawableFree;
                logger.debug("graphics carDrawableFree");
                break;
            // An index outside 0 to 6, such as seven passengers, keeps the previous
            // currentGraphics, and that element is attached again below.
            default:
                break;
        }
        getGraphicEntity().addElement(currentGraphics);
    }
}

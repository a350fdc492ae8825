/*
 * Makes a taxi that draws with limousine textures, moves at the limousine speed from the
 * upgradable parameters and adds a luxury bonus on top of each successful delivery. The
 * constructor loads the free and occupied textures and sets the car size, and init sets the speed.
 * deliverPassenger wraps the base delivery and books the bonus only when that delivery succeeds.
 * updateEmptyFullGraphics swaps between the two textures whenever the taxi's fill state is
 * refreshed.
 */
package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.util.TaxiUtil;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

/**
 * Provides a Limousine Taxi, that provides a luxus bonus for every delivered passenger
 */
public class LimousineTaxi extends Taxi
{
    static final String TEXTURE_PATH_LIMOUSINE_FREE = "res/graphics/ingame/cars/limousine.png";
    static final String TEXTURE_PATH_LIMOUSINE_OCCUPIED = "res/graphics/ingame/cars/limousine_occupied.png";

    /**
     * JsonIgnore keeps the drawables out of Jackson serialization; a constructed instance always
     * builds its own.
     */
    @JsonIgnore
    private DrawableElement carDrawableFree = new TextureElement(ResourceManager.get().getTexture(TEXTURE_PATH_LIMOUSINE_FREE));
    @JsonIgnore
    private DrawableElement carDrawableFull;

    public LimousineTaxi()
    {
        // Both textures use layer 199, the same layer every taxi class in this package uses, so
        // swapping them keeps the draw order.
        carDrawableFree.layer = 199;
        carDrawableFull = new TextureElement(ResourceManager.get().getTexture(TEXTURE_PATH_LIMOUSINE_OCCUPIED));
        carDrawableFull.layer = 199;
        setDimension(new Vector(35, 16));
    }

    @Override
    public void init()
    {
        // The speed is read only when init runs, so a taxi that is already initialised keeps its
        // old speed after an upgrade until init runs again.
        setVelocity(UpgradableParameters.get().getLimousineTaxiSpeed().get());
    }

    @Override
    public boolean deliverPassenger(Passenger passenger, PassengerTarget target)
    {
        // On a failed base delivery nothing is paid and false is passed on unchanged.
        if (super.deliverPassenger(passenger, target))
        {
            int luxusBonus = getLuxusBonus();
            Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY_LUXURY_BONUS, luxusBonus);
            PlayerState.get().receiveBonus(luxusBonus);
            // Adds a second line to the delivery text held in the inherited field, with the amount
            // formatted by TaxiUtil.
            currentDeliveredPassengerText += "\n" + "Luxury Bonus: +" + TaxiUtil.createMoneyString(luxusBonus);
            return true;
        }
        return false;
    }

    public int getLuxusBonus()
    {
        // Read on each call, so an upgraded bonus applies from the next delivery.
        return UpgradableParameters.get().getLimousineLuxusBonus().get();
    }

    @Override
    protected void updateEmptyFullGraphics()
    {
        // The texture of the opposite state is removed before the current one is added, so only
        // the texture matching isFull stays attached.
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
        getGraphicEntity().removeElement(oldElement);
        getGraphicEntity().addElement(element);
    }
}

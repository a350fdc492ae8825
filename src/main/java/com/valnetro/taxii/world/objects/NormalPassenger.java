/*
 * Makes the standard passenger, with payment multiplier 1.0 and a lifetime spread around the
 * average: a nextFloat of 0.2 gives an offset of -3, and 0.5 gives none.
 */
package com.valnetro.taxii.world.objects;

import com.valnetro.random.Randomizer;
import com.valnetro.util.GameParameters;

/**
 * Provides a Normal Passenger
 */
public class NormalPassenger extends Passenger
{
    public NormalPassenger()
    {
        super("res/graphics/ingame/passenger/passengerNormal.png", PassengerType.NORMAL);
        setMoneyMultiplicator(1.0f);
        float random = Randomizer.get().nextFloat() * 10 - 5;
        setLifeTime(GameParameters.AVERAGE_PASSENGER_LIFE_TIME + random);
    }
}

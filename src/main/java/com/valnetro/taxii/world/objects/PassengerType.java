package com.valnetro.taxii.world.objects;

/**
 * Defines the type of a passenger
 */
public enum PassengerType
{
    /**
     * The statistics switches in Passenger need a case for every value, or their assert fires.
     */
    NORMAL,
    TOURIST,
    BUSINESS
}

package com.valnetro.taxii.wakeables;

import com.valnetro.taxii.actuator.TrafficActuator;
import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.TimeEventManager;

/**
 * Die Wakeable Klasse, die einen Unfall an einer zufälligen StreetID auslöst.
 */
public class WakeableRandomAccident implements TimeEventManager.Wakeable{

    /**
     * The street is chosen by TrafficActuator. The time arguments are unused.
     */
    @Override
    public void wakeUp(Day day, int hours, int minutes, int seconds) {
        TrafficActuator.get().createRandomAccident();
    }
}

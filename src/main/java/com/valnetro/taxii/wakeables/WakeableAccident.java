package com.valnetro.taxii.wakeables;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.taxii.actuator.TrafficActuator;
import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.map.StreetID;

/**
 * Die Wakeable Klasse, die einen Unfall an einer bestimmten StreetID auslöst.
 */
public class WakeableAccident implements TimeEventManager.Wakeable{

    /**
     * Die Strasse an der der Unfall ausgelöst wird.
     */
    private StreetID streetID;

    /**
     * Der Konstruktor für WakeableAccident.
     * @param streetID die Strasse an der der Unfall ausgelöst wird.
     */
    public WakeableAccident(@JsonProperty("streetID") StreetID streetID){
        this.streetID = streetID;
    }

    /**
     * Runs when the TimeEventManager wakes this object. The day and time arguments are ignored, so
     * the accident is created at whatever moment the event fires, on the street given at
     * construction.
     */
    @Override
    public void wakeUp(Day day, int hours, int minutes, int seconds) {
        TrafficActuator.get().createAccident(streetID);
    }
}

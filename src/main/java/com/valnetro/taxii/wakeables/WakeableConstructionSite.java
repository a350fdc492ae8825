package com.valnetro.taxii.wakeables;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.taxii.actuator.TrafficActuator;
import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.map.StreetID;

/**
 * Die Wakeable Klasse, die eine Baustelle an einer bestimmten StreetID auslöst.
 */
public class WakeableConstructionSite implements TimeEventManager.Wakeable{

    /**
     * Die Strasse an der die Baustelle ausgelöst wird.
     */
    private StreetID streetID;

    /**
     * Der Konstruktor für WakeableConstructionSite.
     * @param streetID die Strasse an der Baustelle ausgelöst wird.
     */
    public WakeableConstructionSite(@JsonProperty("streetID") StreetID streetID){
        this.streetID = streetID;
    }

    /**
     * Runs when the TimeEventManager wakes this object. The day and time arguments are ignored, so
     * the construction site is created whenever the event fires, on the street given at
     * construction.
     */
    @Override
    public void wakeUp(Day day, int hours, int minutes, int seconds) {
        TrafficActuator.get().createConstructionSite(streetID);
    }
}

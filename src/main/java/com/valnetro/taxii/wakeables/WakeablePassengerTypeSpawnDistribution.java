package com.valnetro.taxii.wakeables;

import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.distributions.DistributionManager;
import com.valnetro.util.GameParameters;

/**
 * Die Wakeable Klasse, die für jeden Passagiertyp eine eigene Wahrscheinlichkeit festlegt.
 */
public class WakeablePassengerTypeSpawnDistribution implements TimeEventManager.Wakeable{

    /**
     * Der Wahrscheinlichkeitswert des Zuweisens von einem Touristen.
     */
    private float tourist;

    /**
     * Der Wahrscheinlichkeitswert des Zuweisens von einem Businessman.
     */
    private float business;

    /**
     * Der Wahrscheinlichkeitswert des Zuweisens von einem normalen Passagier.
     */
    private float normal;

    /**
     * Der Default-Wert für den Konstruktor für WakeablePassengerTypeSpawnDistribution.
     * Die Wahrscheinlichkeit für Touristen ist 0.3, für Businessman 0.2, für einen normalen Passagier 0.5.
     */
    public WakeablePassengerTypeSpawnDistribution(){
        // Default weights add up to 1: 0.3 + 0.2 + 0.5.
        this.tourist = GameParameters.TOURISTSPAWN;
        this.business = GameParameters.BUSINESSMANSPAWN;
        this.normal = GameParameters.NORMALSPAWN;
    }

    /**
     * Der Konstruktor für WakeablePassengerTypeSpawnDistribution.
     * @param tourist der Wahrscheinlichkeitswert des Zuweisens von einem Touristen.
     * @param business der Wahrscheinlichkeitswert des Zuweisens von einem Businessman.
     * @param normal der Wahrscheinlichkeitswert des Zuweisens von einem normalen Passagier.
     */
    public WakeablePassengerTypeSpawnDistribution(float tourist,
                                                  float business,
                                                  float normal){
        // The weights are stored unchecked. Neither the range nor the sum is validated.
        this.tourist = tourist;
        this.business = business;
        this.normal = normal;
    }

    @Override
    public void wakeUp(Day day, int hours, int minutes, int seconds) {
        // All three type weights are replaced together in one call.
        DistributionManager.get().setPassengerTypeSpawnDistribution(tourist, business, normal);
    }
}

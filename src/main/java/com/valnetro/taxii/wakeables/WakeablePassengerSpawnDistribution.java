package com.valnetro.taxii.wakeables;

import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.distributions.DistributionManager;
import com.valnetro.taxii.world.objects.PassengerType;
import com.valnetro.util.GameParameters;

/**
 * Die Wakeable Klasse, die für einen bestimmten Passagiertyp die Wahrscheinlichkeiten der Standplatz-Typen
 * (Hotel, Büro, Museum, keiner) setzt, an denen Passagiere dieses Typs erscheinen.
 */
public class WakeablePassengerSpawnDistribution implements TimeEventManager.Wakeable{

    /**
     * Der Passagiertyp der eine eigene Wahrscheinlichkeit festgelegt bekommt.
     */
    private PassengerType type;

    /**
     * Der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Hotel.
     */
    private float hotel;

    /**
     * Der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Büro.
     */
    private float office;

    /**
     * Der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Museum.
     */
    private float museum;

    /**
     * Der Wahrscheinlichkeitswert des nicht Zuweisens von einem Standplatz-Typ.
     */
    private float none;

    /**
     * Leerer Konstruktor für WakeablePassengerSpawnDistribution.
     */
    public WakeablePassengerSpawnDistribution(){}

    /**
     * Der Konstruktor für WakeablePassengerSpawnDistribution mit frei gewählten Wahrscheinlichkeiten.
     * @param hotel der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Hotel.
     * @param office der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Büro.
     * @param museum der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Museum.
     * @param none der Wahrscheinlichkeitswert des nicht Zuweisens von einem Standplatz-Typ.
     * @param type der Passagiertyp der eine eigene Wahrscheinlichkeit festgelegt bekommt.
     */
    public WakeablePassengerSpawnDistribution(float hotel, float office,
                                              float museum, float none, PassengerType type){
        // The weights are stored as given. Nothing checks that they lie in 0..1 or that they add
        // up to 1.
        this.hotel = hotel;
        this.office = office;
        this.museum = museum;
        this.none = none;
        this.type = type;
    }

    /**
     * Der Konstruktor für WakeablePassengerSpawnDistribution mit den Standard-Wahrscheinlichkeiten
     * für den gegebenen Passagiertyp.
     * @param type der Passagiertyp, dessen Standard-Wahrscheinlichkeiten verwendet werden.
     */
    public WakeablePassengerSpawnDistribution(PassengerType type){
        // Each default row adds up to 1: tourist 0.4+0+0.5+0.1, business 0.3+0.5+0+0.2, normal
        // 0.1+0+0.1+0.8. A null type throws NullPointerException here. The default branch fails
        // the assertion when assertions are on. With assertions off it falls back to none = 1.
        switch (type){
            case TOURIST:
                this.hotel = GameParameters.TOURIST_HOTEL_SPAWN_PROBABILITY;
                this.office = GameParameters.TOURIST_OFFICE_SPAWN_PROBABILITY;
                this.museum = GameParameters.TOURIST_MUSEUM_SPAWN_PROBABILITY;
                this.none = GameParameters.TOURIST_NONE_SPAWN_PROBABILITY;
                break;
            case BUSINESS:
                this.hotel = GameParameters.BUSINESSMAN_HOTEL_SPAWN_PROBABILITY;
                this.office = GameParameters.BUSINESSMAN_OFFICE_SPAWN_PROBABILITY;
                this.museum = GameParameters.BUSINESSMAN_MUSEUM_SPAWN_PROBABILITY;
                this.none = GameParameters.BUSINESSMAN_NONE_SPAWN_PROBABILITY;
                break;
            case NORMAL:
                this.hotel = GameParameters.NORMAL_HOTEL_SPAWN_PROBABILITY;
                this.office = GameParameters.NORMAL_OFFICE_SPAWN_PROBABILITY;
                this.museum = GameParameters.NORMAL_MUSEUM_SPAWN_PROBABILITY;
                this.none = GameParameters.NORMAL_NONE_SPAWN_PROBABILITY;
                break;
            default:
                assert false : "unexpected passenger type";
                this.hotel = 0;
                this.office = 0;
                this.museum = 0;
                this.none = 1;
                break;
        }
        this.type = type;
    }

    @Override
    public void wakeUp(Day day, int hours, int minutes, int seconds) {
        // Each type goes to its own spawn setter. The empty constructor leaves type null, and the
        // switch then throws NullPointerException. With assertions off, an unmatched type sets
        // nothing.
        switch (type){
            case TOURIST:
                DistributionManager.get().setTouristSpawn(hotel, office, museum, none);
                break;
            case BUSINESS:
                DistributionManager.get().setBusinessmanSpawn(hotel, office, museum, none);
                break;
            case NORMAL:
                DistributionManager.get().setNormalSpawn(hotel, office, museum, none);
                break;
            default:
                assert false : "unexpected passenger type";
        }
    }
}

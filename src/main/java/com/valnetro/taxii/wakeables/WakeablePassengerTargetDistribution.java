package com.valnetro.taxii.wakeables;

import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.distributions.DistributionManager;
import com.valnetro.taxii.world.objects.PassengerType;
import com.valnetro.util.GameParameters;

/**
 * Die Wakeable Klasse, die für einen bestimmten Passagiertyp die Wahrscheinlichkeiten der Standplatz-Typen
 * (Hotel, Büro, Museum, keiner) setzt, zu denen Passagiere dieses Typs gebracht werden wollen.
 */
public class WakeablePassengerTargetDistribution implements TimeEventManager.Wakeable{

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
     * Leerer Konstruktor für WakeablePassengerTargetDistribution.
     */
    public WakeablePassengerTargetDistribution(){}

    /**
     * Der Konstruktor für WakeablePassengerTargetDistribution mit frei gewählten Wahrscheinlichkeiten.
     * @param hotel der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Hotel.
     * @param office der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Büro.
     * @param museum der Wahrscheinlichkeitswert des Zuweisens von Standplatz-Typ Museum.
     * @param none der Wahrscheinlichkeitswert des nicht Zuweisens von einem Standplatz-Typ.
     * @param type der Passagiertyp der eine eigene Wahrscheinlichkeit festgelegt bekommt.
     */
    public WakeablePassengerTargetDistribution(float hotel, float office,
                                               float museum, float none, PassengerType type){
        // The weights are stored as given. Nothing checks their range or that they add up to 1.
        this.hotel = hotel;
        this.office = office;
        this.museum = museum;
        this.none = none;
        this.type = type;
    }

    /**
     * Der Konstruktor für WakeablePassengerTargetDistribution mit den Standard-Wahrscheinlichkeiten
     * für den gegebenen Passagiertyp.
     * @param type der Passagiertyp, dessen Standard-Wahrscheinlichkeiten verwendet werden.
     */
    public WakeablePassengerTargetDistribution(PassengerType type){
        // Each default row adds up to 1: tourist 0.5+0+0.4+0.1, business 0.4+0.3+0+0.3, normal
        // 0.1+0+0.1+0.8. The tourist and business targets differ from the spawn defaults, while
        // normal is the same. A null type throws NullPointerException. With assertions off, the
        // default branch falls back to none = 1.
        switch (type){
            case TOURIST:
                this.hotel = GameParameters.TOURIST_HOTEL_DELIVER_PROBABILITY;
                this.office = GameParameters.TOURIST_OFFICE_DELIVER_PROBABILITY;
                this.museum = GameParameters.TOURIST_MUSEUM_DELIVER_PROBABILITY;
                this.none = GameParameters.TOURIST_NONE_DELIVER_PROBABILITY;
                break;
            case BUSINESS:
                this.hotel = GameParameters.BUSINESSMAN_HOTEL_DELIVER_PROBABILITY;
                this.office = GameParameters.BUSINESSMAN_OFFICE_DELIVER_PROBABILITY;
                this.museum = GameParameters.BUSINESSMAN_MUSEUM_DELIVER_PROBABILITY;
                this.none = GameParameters.BUSINESSMAN_NONE_DELIVER_PROBABILITY;
                break;
            case NORMAL:
                this.hotel = GameParameters.NORMAL_HOTEL_DELIVER_PROBABILITY;
                this.office = GameParameters.NORMAL_OFFICE_DELIVER_PROBABILITY;
                this.museum = GameParameters.NORMAL_MUSEUM_DELIVER_PROBABILITY;
                this.none = GameParameters.NORMAL_NONE_DELIVER_PROBABILITY;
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
        // Targets go to the Deliver setters, not the Spawn ones. The empty constructor leaves type
        // null, and this switch then throws NullPointerException.
        switch (type){
            case TOURIST:
                DistributionManager.get().setTouristDeliver(hotel, office, museum, none);
                break;
            case BUSINESS:
                DistributionManager.get().setBusinessmanDeliver(hotel, office, museum, none);
                break;
            case NORMAL:
                DistributionManager.get().setNormalDeliver(hotel, office, museum, none);
                break;
            default:
                assert false : "unexpected passenger type";
        }
    }
}

/*
 * Keeps the game's single table of upgradable parameters: taxi speeds per taxi type, extra pickup
 * slots, limousine comfort bonus, the number of drivers, and two on/off settings. initiate must
 * run before get, and delete clears it again; these rules are checked only by assertions. The
 * fields are built with fixed value and cost tables when the singleton is created. save and load
 * pass each Upgradable under a fixed key, so only progress is persisted, not the tables.
 */
package com.valnetro.util;

import com.google.common.collect.Lists;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;
import com.valnetro.taxii.world.objects.TaxiType;

import java.util.ArrayList;
import java.util.List;

public class UpgradableParameters implements Saveable {

    /**
     * Shared by every caller of get(); replaced by initiate and set to null by delete.
     */
    private static UpgradableParameters instance;

    /**
     * With assertions disabled, a second call silently replaces the instance, and any upgrade
     * levels held by the old one are no longer reachable through get().
     */
    public static UpgradableParameters initiate() {
        assert instance == null : "UpgradableParameters have already been initiated.";

        instance = new UpgradableParameters();

        return instance;
    }

    /**
     * After this, get() returns null when assertions are disabled, so initiate must be called
     * again before use.
     */
    public static void delete() {
        assert instance != null : "Can not delete a UpgradableParameters that has not been initiated, yet.";

        instance = null;
    }

    public static UpgradableParameters get() {
        assert instance != null : "UpgradableParameters have not been initiated, yet.";

        return instance;
    }

    private UpgradableParameters() {
    }

    // Car
    private Upgradable normalTaxiSpeed = new Upgradable(
            "Taxi Speed",
            "The speed of your taxi!",
            "icon-speed",
            Lists.newArrayList(60, 65 + 1, 72 + 1, 79 + 1, 87 + 1, 96 + 1),
            Lists.newArrayList(0, 750, 1500, 3000, 6000, 12500));

    /**
     * Speed rises from 50 at level 0 to 81 at level 5; buying every level costs 1250 + 2500 + 5000
     * + 10000 + 25000 = 43750 in total.
     */
    private Upgradable pickupTaxiSpeed = new Upgradable(
            "Pickup Taxi Speed",
            "The speed of your pickups!",
            "icon-speed",
            Lists.newArrayList(50, 54 + 1, 60 + 1, 66 + 1, 72 + 1, 80 + 1),
            Lists.newArrayList(0, 1250, 2500, 5000, 10000, 25000));

    /**
     * Uses the same value table as the pickup speed but cheaper steps, 32500 in total for all five
     * upgrades.
     */
    private Upgradable limousineTaxiSpeed = new Upgradable(
            "Limo Taxi Speed",
            "The speed of your limos!",
            "icon-speed",
            Lists.newArrayList(50, 54 + 1, 60 + 1, 66 + 1, 72 + 1, 80 + 1),
            Lists.newArrayList(0, 1000, 2000, 4000, 8000, 17500));

    // TaxiType
    private Upgradable pickupExtraSlots = new Upgradable(
            "Extra Slots",
            "The amount of extra passengers your pickups can carry",
            "icon-seats",
            Lists.newArrayList(1, 2, 3, 4, 5),
            Lists.newArrayList(0, 5000, 10000, 20000, 30000));

    /**
     * Five levels from 5 to 25; buying all four upgrades costs 2500 + 5000 + 10000 + 30000 =
     * 47500.
     */
    private Upgradable limousineLuxusBonus = new Upgradable(
            "Limo Luxus",
            "How much comfort do you offer your passengers?",
            "icon-luxus",
            Lists.newArrayList(5, 10, 15, 20, 25),
            Lists.newArrayList(0, 2500, 5000, 10000, 30000));

    /**
     * Starts at 2 drivers and reaches 5 after paying 3000 + 4000 + 5000 = 12000; it is not
     * returned by getUpgradablesForTaxi.
     */
    private Upgradable numTaxiSlots = new Upgradable(
            "Drivers",
            "The number of taxis you can drive at the same time.",
            "icon-driver",
            Lists.newArrayList(2, 3, 4, 5),
            Lists.newArrayList(0, 3000, 4000, 5000));

    // Settings

    private Upgradable settingShader = new Upgradable(
            "SettingShader",
            "Shader on (value 1/level 0) or off (value 0/level 1)",
            "",
            Lists.newArrayList(1, 0),
            Lists.newArrayList(0, 0));

    /**
     * Two levels with zero costs: level 0 gives value 1 (on) and level 1 gives value 0 (off), so
     * get() reads as a 1/0 flag.
     */
    private Upgradable settingSound = new Upgradable(
            "SettingSound",
            "Sound on (value 1/level 0) or off (value 0/level 1)",
            "",
            Lists.newArrayList(1, 0),
            Lists.newArrayList(0, 0));

    /**
     * Builds a new list on each call, but it holds the shared instances, so upgrading an entry
     * changes this singleton's state; a type without a case gets an empty list.
     */
    public List<Upgradable> getUpgradablesForTaxi(TaxiType type) {
        List<Upgradable> paramList = new ArrayList<>();

        switch (type) {
            case PickupTaxi:
                paramList.add(getPickupTaxiSpeed());
                // Reads the field directly, which is the same object getPickupExtraSlots returns.
                paramList.add(pickupExtraSlots);
                break;
            case NormalTaxi:
                paramList.add(getNormalTaxiSpeed());
                break;
            case LimousineTaxi:
                paramList.add(getLimousineTaxiSpeed());
                paramList.add(getLimousineLuxusBonus());
                break;
            default:
                break;
        }

        return paramList;
    }

    public Upgradable getNormalTaxiSpeed() {
        return this.normalTaxiSpeed;
    }

    public Upgradable getPickupTaxiSpeed() {
        return this.pickupTaxiSpeed;
    }

    public Upgradable getLimousineTaxiSpeed() {
        return this.limousineTaxiSpeed;
    }

    public Upgradable getPickupExtraSlots() {
        return this.pickupExtraSlots;
    }

    public Upgradable getLimousineLuxusBonus() {
        return this.limousineLuxusBonus;
    }

    public Upgradable getNumTaxiSlots() {
        return numTaxiSlots;
    }

    public Upgradable getSettingShader() {
        return settingShader;
    }

    public Upgradable getSettingSound() {
        return settingSound;
    }

    /**
     * Each key written here must match the one checked in load, or that upgrade's level is lost on
     * reload.
     */
    @Override
    public void save(final IOData savegame) throws IOFailedException {
        savegame.save("normalTaxiSpeed", normalTaxiSpeed);
        savegame.save("pickupTaxiSpeed", this.pickupTaxiSpeed);
        savegame.save("limousineTaxiSpeed", this.limousineTaxiSpeed);

        savegame.save("pickupExtraSlots", pickupExtraSlots);
        savegame.save("limousineLuxusBonus", this.limousineLuxusBonus);

        savegame.save("numTaxiSlots", numTaxiSlots);
        savegame.save("settingShader", settingShader);
        savegame.save("settingSound", settingSound);
    }

    @Override
    public void load(final IOData savegame) throws IOFailedException {
        // A missing key, as in a save written before an upgradable existed, leaves that upgradable
        // at its built-in level.
        if (savegame.contains("normalTaxiSpeed")) {
            // The existing instance is passed in and the field is never reassigned, so it keeps
            // the value and cost tables built above.
            savegame.load("normalTaxiSpeed", normalTaxiSpeed);
        }

        if (savegame.contains("pickupTaxiSpeed")) {
            savegame.load("pickupTaxiSpeed", pickupTaxiSpeed);
        }

        if (savegame.contains("limousineTaxiSpeed")) {
            savegame.load("limousineTaxiSpeed", limousineTaxiSpeed);
        }

        if (savegame.contains("pickupExtraSlots")) {
            savegame.load("pickupExtraSlots", pickupExtraSlots);
        }

        if (savegame.contains("limousineLuxusBonus")) {
            savegame.load("limousineLuxusBonus", limousineLuxusBonus);
        }

        if (savegame.contains("numTaxiSlots")) {
            savegame.load("numTaxiSlots", numTaxiSlots);
        }

        if (savegame.contains("settingShader")) {
            savegame.load("settingShader", settingShader);
        }

        if (savegame.contains("settingSound")) {
            savegame.load("settingSound", settingSound);
        }
    }

}

/*
 * Checks that an Upgradable charges the next level's cost from the player's money, refuses
 * upgrades it cannot afford or past its last level, and downgrades to level zero with no refund.
 */
package com.valnetro.util;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Lists;
import com.valnetro.GameHarness;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.userinterface.TemporaryTextUI;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpgradableTest {

    @TempDir
    File folder;

    @Test
    void upgradesPayTheNextLevelUpToTheLastAndDowngradesStopAtZeroWithoutRefund() {
        // Reset the harness and global singletons first so the player's balance is known; after
        // the bonus it is 1000.
        GameHarness.reset(folder);
        ResourceManager.initiate();
        TemporaryTextUI.initiate();
        Statistics.initiate();
        PlayerState.initiate().receiveBonus(1000);
        // The level-1 upgrade takes 400, leaving 600.
        Upgradable speed = new Upgradable("Speed", "", "icon-speed", Lists.newArrayList(10, 20, 30), Lists.newArrayList(0, 400, 700));

        assertTrue(speed.upgrade());
        assertEquals(20, speed.get());
        assertEquals(600, PlayerState.get().getMoney());

        assertFalse(speed.upgrade(), "700 is more than the 600 left");
        assertEquals(1, speed.getCurrentLevel());
        assertEquals(600, PlayerState.get().getMoney());

        // At 700 the money exactly equals the cost, so the upgrade succeeds and leaves 0.
        PlayerState.get().receiveBonus(100);
        assertTrue(speed.upgrade());
        assertFalse(speed.upgrade(), "the last level");
        assertEquals(30, speed.get());
        assertEquals(0, PlayerState.get().getMoney());

        // Downgrades go from level 2 to 0, then fail.
        assertTrue(speed.downgrade());
        assertTrue(speed.downgrade());
        assertFalse(speed.downgrade());
        assertEquals(10, speed.get());
        assertEquals(0, PlayerState.get().getMoney());
    }
}

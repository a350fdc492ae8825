/*
 * Checks that a saved game brings back the player's money, taxis, upgrades, statistics and active
 * challenges on a second start, and that an unreadable savegame gives a fresh game instead of a
 * failure. Both tests run the whole game through GameHarness in a temporary folder that serves as
 * the game's local storage. That way the save file written by one start is the one read by the
 * next.
 */
package com.valnetro.savegame;

import static com.valnetro.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.challenge.Challenge;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.Handover;
import com.valnetro.taxii.states.PreBriefingState;
import com.valnetro.taxii.states.StateType;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.UpgradableParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavegameTest {

    @TempDir
    File folder;

    @Test
    void playerUpgradesChallengesAndStatisticsComeBackFromTheSavegame() {
        boot(folder);
        // Ending the tutorial is what lets the reloaded player report hasPlayedTutorial as true.
        TutorialManager.get().endTutorial();
        GUI.get().moveToState(StateType.DAY_END, Handover.create());
        frames(2);
        PlayerState player = PlayerState.get();
        player.receiveBonus(6000);
        player.buyTaxi(TaxiType.PickupTaxi);
        player.selectTaxi(TaxiType.PickupTaxi);
        UpgradableParameters.get().getNormalTaxiSpeed().upgrade();
        Statistics.get().increaseCount(StatisticCounterType.DELIVERED_PASSENGERS, 4);
        // onDayEnd between the two counts splits them into days: 4 becomes the daily best, 2 is
        // today's value and 6 is the overall total, as checked after loading.
        Statistics.get().onDayEnd();
        Statistics.get().increaseCount(StatisticCounterType.DELIVERED_PASSENGERS, 2);
        List<Challenge> active = new ArrayList<>(TaxiChallengeSystem.get().getActiveChallenges());
        int money = player.getMoney();
        assertTrue(IOHelper.saveGame());

        // reset clears every singleton but keeps the same folder, so start reads back the file
        // that saveGame just wrote.
        reset(folder);
        start();
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
        player = PlayerState.get();
        assertTrue(player.hasPlayedTutorial());
        assertEquals(money, player.getMoney());
        assertEquals(0, player.getCurrentNumberOfGameDays());
        assertEquals(1, (int) player.getOwnedTaxis().get(TaxiType.PickupTaxi));
        assertEquals(2, player.getNumberOfSelectedTaxis());
        assertEquals(1, UpgradableParameters.get().getNormalTaxiSpeed().getCurrentLevel());
        assertEquals(2f, Statistics.get().getValueToday(StatisticCounterType.DELIVERED_PASSENGERS));
        assertEquals(4f, Statistics.get().getDailyBest(StatisticCounterType.DELIVERED_PASSENGERS));
        assertEquals(6f, Statistics.get().getValueOverall(StatisticCounterType.DELIVERED_PASSENGERS));
        // Challenges are compared as lists, so the loaded ones must match the saved ones in
        // content and in order.
        assertEquals(active, TaxiChallengeSystem.get().getActiveChallenges());
        assertTrue(TaxiChallengeSystem.get().hasFinishedInitialization());
    }

    @Test
    void aCorruptSavegameStartsAFreshGame() {
        reset(folder);
        // A JSON document cut off partway is written at the savegame path, so loading it fails
        // midway.
        localFile("save/1.save").writeString("{\"data\": {\"playerState\": [", false);
        start();
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
        // An active tutorial and zero money show that none of the broken save was applied.
        assertTrue(TutorialManager.get().isActive());
        assertEquals(0, PlayerState.get().getMoney());
        assertTrue(TaxiChallengeSystem.get().hasFinishedInitialization());
    }
}

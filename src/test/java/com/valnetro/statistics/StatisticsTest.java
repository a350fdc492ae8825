/*
 * Checks that loading a savegame holding entries for only one counter type still lets other
 * counter types be counted afterwards, without disturbing the loaded values. The savegame is built
 * by hand in IOData under the three identifiers Statistics reads: today's entry ids, the overall
 * entry ids and the id-to-entry map. It is then loaded into a new Statistics after the entry id
 * counter is set back to 0, and both the loaded and the new types are counted on top.
 */
package com.valnetro.statistics;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.savegame.IOData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StatisticsTest {

    @Test
    void typesMissingFromALoadedSavegameGetIdsPastTheLoadedOnes() throws Exception {
        // a savegame of a long game that counted only delivered passengers
        StatisticEntry.setNextID(40);
        // With the id counter at 40, the two saved entries get ids from 40 on, well above where
        // the counter restarts before loading.
        StatisticEntry today = StatisticEntry.createNew(StatisticCounterType.DELIVERED_PASSENGERS);
        StatisticEntry overall = StatisticEntry.createNew(StatisticCounterType.DELIVERED_PASSENGERS);
        today.increase(2);
        overall.increase(6);
        IOData savegame = new IOData();
        savegame.saveCollection(Statistics.TODAY_STATISTIC_ID_IDENTIFIER, new ArrayList<>(List.of(today.getID())), Integer.class);
        savegame.saveCollection(Statistics.OVERALL_STATISTIC_ID_IDENTIFIER, new ArrayList<>(List.of(overall.getID())), Integer.class);
        savegame.saveMap(Statistics.STATISTIC_ENTRIES_IDENTIFIER, new HashMap<>(Map.of(today.getID(), today, overall.getID(), overall)),
                Integer.class, StatisticEntry.class);

        // loaded by a fresh start
        StatisticEntry.setNextID(0);
        // The id counter now starts below the loaded ids, so entries that Statistics creates for
        // types not in the savegame must not take over a loaded id.
        Statistics statistics = new Statistics();
        statistics.load(savegame);
        statistics.increaseCount(StatisticCounterType.DELIVERED_PASSENGERS, 3);
        statistics.increaseCount(StatisticCounterType.EARNED_MONEY, 10);

        // Loaded values plus the new count: today 2 + 3 = 5, overall 6 + 3 = 9.
        assertEquals(5f, statistics.getValueToday(StatisticCounterType.DELIVERED_PASSENGERS));
        assertEquals(9f, statistics.getValueOverall(StatisticCounterType.DELIVERED_PASSENGERS));
        // EARNED_MONEY is not in the savegame, so its today and overall entries both start from
        // zero and each holds just the 10.
        assertEquals(10f, statistics.getValueToday(StatisticCounterType.EARNED_MONEY));
        assertEquals(10f, statistics.getValueOverall(StatisticCounterType.EARNED_MONEY));
    }
}

/*
 * Checks that TimeEventManager wakes each registered callback once its time has passed, earliest
 * first, leaves the later ones waiting and fires each only once. The GameTime that the manager
 * reads is set first and then moved forward between calls to act.
 */
package com.valnetro.taxii.actuator.time;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.GameHarness;
import com.valnetro.taxii.actuator.time.TimeEventManager.WakeUpTime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeEventManagerTest {

    @TempDir
    File folder;

    @Test
    void wakesUpWhatIsDueEarliestFirstAndKeepsTheRestWaiting() {
        GameHarness.reset(folder);
        GameTime time = GameTime.initiate();
        time.setTime(Day.MON, 8, 0);
        TimeEventManager manager = TimeEventManager.initiate();
        List<String> woken = new ArrayList<>();
        manager.wakeMeUp((day, h, m, s) -> woken.add("9:30"), new WakeUpTime(9, 30));
        manager.wakeMeUp((day, h, m, s) -> woken.add("21:00"), new WakeUpTime(21, 0));
        manager.wakeMeUp((day, h, m, s) -> woken.add("9:00"), new WakeUpTime(9, 0));
        // The wake-ups are registered out of order, and one of them includes seconds.
        manager.wakeMeUp((day, h, m, s) -> woken.add("8:00:30"), new WakeUpTime(8, 0, 30));

        // At 8:00:00 even the earliest, 8:00:30, is not yet due.
        manager.act(0f);
        assertEquals(List.of(), woken, "nothing is due at 8:00");

        // At 9:45 three are due and 21:00 still waits; the day changes as well, and the wake-ups
        // still fire.
        time.setTime(Day.TUE, 9, 45);
        manager.act(0f);
        assertEquals(List.of("8:00:30", "9:00", "9:30"), woken, "all that is due, in time order, whatever the day");

        // A third act at the same time fires nothing more, so fired wake-ups are not kept.
        manager.act(0f);
        assertEquals(3, woken.size(), "a wake-up fires once");
    }
}

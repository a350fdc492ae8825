package com.valnetro.taxii;

import static com.valnetro.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.kotcrab.vis.ui.widget.VisLabel;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.PreBriefingState;
import com.valnetro.taxii.tutorial.TutorialManager;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of the game (see PROJECT.md), each started from the launcher's GUI and
 * GameStartState on the headless backend.
 */
class JobsTest {

    @TempDir
    File folder;

    @Test
    void firstBootWithoutSavegameCreatesChallengesAndShowsTheTutorialBriefing() {
        boot(folder);
        frames(2);

        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
        assertTrue(TaxiChallengeSystem.get().hasFinishedInitialization());
        assertTrue(TutorialManager.get().isActive());
        find(VisLabel.class, l -> l.getText().toString().equals("Tutorial"));
    }
}

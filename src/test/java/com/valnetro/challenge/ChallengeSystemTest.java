/*
 * Tests the taxi challenge system against the game's own chain definitions. It covers which chains
 * the pool offers, that a success pays once and moves its chain on, that a challenge restored from
 * a savegame still leaves the pool when it succeeds, and where a chain's iterations stop. Each
 * test begins from singletons cleared by GameHarness in a fresh temporary folder, so money,
 * statistics and savegames never carry over between tests.
 */
package com.valnetro.challenge;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.GameHarness;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.random.Randomizer;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOHelper;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.UpgradableParameters;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChallengeSystemTest {

    @TempDir
    File folder;

    @BeforeEach
    void createTheGamesChallenges() {
        // reset clears the singletons' instance fields first; the initiate calls after it rebuild
        // each one the challenge system is tested with, and only then does createChallenges fill
        // the chains.
        GameHarness.reset(folder);
        Randomizer.initiate();
        ResourceManager.initiate();
        TemporaryTextUI.initiate();
        UpgradableParameters.initiate();
        Statistics.initiate();
        PlayerState.initiate();
        TaxiChallengeSystem.initiate().createChallenges();
    }

    @Test
    void picksDistinctChainsWhosePreconditionHoldsTheTwoPartChallengeAmongThem() {
        List<Challenge> offered = pool();
        Set<Integer> chains = new HashSet<>();
        for (Challenge challenge : offered) {
            // Set.add returns false on a repeated prefix, so two challenges from the same chain
            // fail the test.
            assertTrue(chains.add(challenge.getId().prefix), "one challenge a chain");
            assertTrue(challenge.isPreconditionFulfilled());
        }
        assertEquals(8, offered.size(), "all nine chains but the limousine's");
        assertTrue(offered.stream().anyMatch(c -> c.getAllChallengeParts().size() == 2));

        // The bonus supplies the money the purchase needs. Owning the limousine makes its chain
        // eligible, which raises the pool from eight to nine.
        PlayerState.get().receiveBonus(3000);
        PlayerState.get().buyTaxi(TaxiType.LimousineTaxi);
        assertEquals(9, pool().size());
        // With nine chains eligible, asking for two must return exactly two.
        assertEquals(2, TaxiChallengeSystem.get().pickNewChallenges(2).size());
    }

    @Test
    void successPaysItsRewardOnceAndTheChainMovesToItsNextIteration() {
        Challenge earn = earnMoney();
        ChallengeSystem system = TaxiChallengeSystem.get().getChallengeSystem();
        // 499 is one short of iteration 0's 500€ target, so the check fails and nothing is paid.
        Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY, 499);
        assertFalse(system.checkSuccess(earn));
        assertEquals(0, PlayerState.get().getMoney());

        Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY, 1);
        assertTrue(system.checkSuccess(earn));
        // The second check still returns true, but the money stays at 25, so the reward is paid
        // only on the first success.
        assertTrue(system.checkSuccess(earn));
        assertEquals(25, PlayerState.get().getMoney(), "the reward of iteration 0, paid once");
        // After the success the pool offers the chain's next iteration, whose reward doubles from
        // 25 to 50.
        assertEquals(1, earnMoney().getIteration());
        assertEquals(50, earnMoney().getReward());
    }

    @Test
    void aChallengeLoadedFromTheSavegameLeavesThePoolWhenItSucceeds() throws Exception {
        // Which two challenges get picked is random, so the pick is repeated until the earn-money
        // chain is among the active ones.
        do {
            TaxiChallengeSystem.get().clearActiveChallenges();
            TaxiChallengeSystem.get().pickNewChallenges(2);
        } while (!TaxiChallengeSystem.get().getActiveChallenges().contains(earnMoney()));
        IOData savegame = new IOData();
        savegame.save("challengeSystem", TaxiChallengeSystem.get());
        IOHelper.saveToFile(savegame);
        // Deleting and re-creating the system means the active challenge can only come from the
        // saved file.
        TaxiChallengeSystem.delete();
        TaxiChallengeSystem.initiate();
        IOHelper.loadSavegame().load("challengeSystem", TaxiChallengeSystem.get());

        Challenge loaded = TaxiChallengeSystem.get().getActiveChallenges().stream()
                .filter(ChallengeSystemTest::isEarnMoney).findFirst().get();
        // 500 meets iteration 0's target. The repeated pool queries after it check that the loaded
        // iteration 0 never comes back, only iteration 1.
        Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY, 500);
        assertTrue(TaxiChallengeSystem.get().getChallengeSystem().checkSuccess(loaded));
        for (int i = 0; i < 20; i++) {
            assertEquals(1, earnMoney().getIteration(), "the finished iteration is gone");
        }
    }

    @Test
    void aChainEndsAfterItsLastIteration() {
        Challenge challenge = new Challenge();
        // A max iteration of 1 allows one follow-up: iteration 0 creates iteration 1, and
        // iteration 1 creates nothing.
        challenge.setMaxIteration(1);
        Challenge next = challenge.createNextIterationChallenge();
        assertEquals(1, next.getIteration());
        assertNull(next.createNextIterationChallenge());
        assertNull(new Challenge().createNextIterationChallenge(), "one iteration unless set");
        challenge.setMaxIteration(-1);
        assertEquals(1, challenge.createNextIterationChallenge().getIteration(), "-1 sets no limit");
    }

    /** Every challenge the pool can offer now, one a chain. */
    private static List<Challenge> pool() {
        // Asking for 100, far more than the nine chains counted above, makes the result limited by
        // the eligible chains rather than by the count.
        return TaxiChallengeSystem.get().getChallengeSystem().pickNewChallenges(100);
    }

    /** The game's first chain: earn 500€ in a day at iteration 0, 250€ more each iteration. */
    private static Challenge earnMoney() {
        // findFirst().get() throws when the chain isn't in the pool, which fails the test instead
        // of returning null.
        return pool().stream().filter(ChallengeSystemTest::isEarnMoney).findFirst().get();
    }

    private static boolean isEarnMoney(Challenge challenge) {
        // The amount changes with the iteration, so the message is matched with \d+, which accepts
        // 500 as well as later amounts such as 750.
        return challenge.getAllChallengePartMessages().matches("Earn more than \\d+€ today\\.");
    }
}

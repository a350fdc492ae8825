/*
 * Checks WeightedDistribution with the weights 6, 0 and 2: how it normalizes them and how often
 * each element is drawn.
 */
package com.valnetro.random;

import static org.junit.jupiter.api.Assertions.*;

import com.valnetro.GameHarness;
import com.valnetro.util.FinalPair;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WeightedDistributionTest {

    @TempDir
    File folder;

    @Test
    void normalizesToOneAndDrawsInProportionToTheWeights() {
        GameHarness.reset(folder);
        Randomizer.initiate();
        // A fixed seed makes the 8000 draws repeat identically from one run to the next.
        Randomizer.get().setSeed(7);
        WeightedDistribution<String> distribution = new WeightedDistribution<>();
        distribution.add(new FinalPair<>("often", 6f));
        distribution.add(new FinalPair<>("never", 0f));
        distribution.add(new FinalPair<>("seldom", 2f));

        // The weights sum to 8, so normalizing gives 6/8 = 0.75 for the first entry and 2/8 = 0.25
        // for the third.
        WeightedDistribution<String> normalized = distribution.normalize();
        assertEquals(0.75f, normalized.get(0).second, 1e-6);
        assertEquals(0.25f, normalized.get(2).second, 1e-6);

        Map<String, Integer> drawn = new HashMap<>();
        for (int i = 0; i < 8000; i++) {
            drawn.merge(distribution.getRandomWeightedElement(), 1, Integer::sum);
        }
        // The element with weight 0 must never be drawn. The others should land near 6000 and 2000
        // out of 8000, and the ±200 tolerance absorbs the sampling noise.
        assertNull(drawn.get("never"));
        assertEquals(6000, drawn.get("often"), 200);
        assertEquals(2000, drawn.get("seldom"), 200);
    }
}

/*
 * Holds one process-wide Random. initiate must run once before any get call, and the asserts check
 * that order only when assertions are enabled.
 */
package com.valnetro.random;

import java.util.Random;

public class Randomizer {

    private static Random random;
    
    public static void initiate() {
        assert random == null: "Randomizer has already been initiated.";
        random = new Random();
    }
    
    public static Random get() {
        assert random != null: "Randomizer has not been initiated, yet.";
        return random;
    }
}

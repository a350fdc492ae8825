/*
 * Holds items paired with float weights and picks one at random with a chance proportional to its
 * weight. Each pick first builds a normalized copy whose weights sum to 1. It then subtracts
 * weight after weight from one uniform draw until the remainder drops below zero.
 */
package com.valnetro.random;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.util.FinalPair;

import java.util.ArrayList;
import java.util.List;

public class WeightedDistribution<T> {

    /**
     * Public and mutable; the list-taking constructor stores the given list itself, so later
     * changes to that list show here.
     */
    public List<FinalPair<T, Float>> list;

    public WeightedDistribution() {
        list = new ArrayList<>();
    }

    public WeightedDistribution(@JsonProperty("list") List<FinalPair<T, Float>> list) {
        this.list = list;
    }

    public WeightedDistribution<T> normalize() {

        WeightedDistribution<T> normalizedList = new WeightedDistribution<>();
        // The weights need a positive total for this factor to be finite; the copy gets scaled
        // weights and this instance is left unchanged.
        float factor = 1.f / getProbability();

        for (FinalPair<T, Float> finalPair : list) {
            normalizedList.add(new FinalPair<>(finalPair.first, finalPair.second * factor));
        }

        return normalizedList;
    }

    private float getProbability() {
        float probability = 0.0f;

        for (FinalPair<T, Float> finalPair : list) {
            probability += finalPair.second;
        }

        return probability;
    }

    public void add(FinalPair<T, Float> e) {
        list.add(e);
    }

    public FinalPair<T, Float> get(int i) {
        return list.get(i);
    }

    public int size() {
        return list.size();
    }

    /**
     * Example: weights 1 and 3 normalize to 0.25 and 0.75, and a draw of 0.4 leaves 0.15 after the
     * first, then -0.6, so the second item is returned. An empty list never enters the loop and
     * reaches the exception.
     */
    public T getRandomWeightedElement() {
        WeightedDistribution<T> randomlist = normalize();
        float random = Randomizer.get().nextFloat(); // random value between 0 and 1
        for (int i = 0; i < randomlist.size(); i++) {
            random -= randomlist.get(i).second;
            // the normalized weights may sum to a rounding step below 1: the last element takes that gap
            if (random < 0.f || i == randomlist.size() - 1 && random < 1e-5f) {
                return randomlist.get(i).first;
            }
        }
        throw new RuntimeException("probabilities do not sum up to 1!");
    }
}

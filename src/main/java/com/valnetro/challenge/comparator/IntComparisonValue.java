/*
 * Wraps a fixed int so it can be passed as a comparison value, formatted as its plain decimal
 * digits.
 */
package com.valnetro.challenge.comparator;

public class IntComparisonValue implements ComparisonValue<Integer> {

    final int value;

    public IntComparisonValue(int newValue) {
        value = newValue;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String toFormattedString() {
        return String.valueOf(value);
    }
}

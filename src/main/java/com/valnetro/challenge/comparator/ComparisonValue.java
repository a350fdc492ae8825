package com.valnetro.challenge.comparator;

/**
 * A ComparisonValue is used to pass a value to the MetricComparator to compare against.
 * Its sole purpose is to enable generified values to be used as arguments with a standard
 * way to translate it into a String.
 * e.g. createdMoney "equals" 5,000 (int) precisely
 * e.g. heightMetric "greater than" 123.456 (float)
 */
public interface ComparisonValue<T> {
    /**
     * The wrapped value the comparator tests the metric against.
     */
    T getValue();
    /**
     * Text for the value as shown in a challenge message.
     */
    String toFormattedString();
}

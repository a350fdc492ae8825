package com.valnetro.challenge.comparator;

import com.valnetro.challenge.metric.Metric;

/**
 * This is a comparator testing whether a float value is less than or equal to another.
 */
public class LessEqualsFloatComparator implements MetricComparator<Float> {

    /**
     * Comparison is inclusive, so an equal value already counts.
     */
    @Override
    public boolean isTrue(Metric<Float> metric, ComparisonValue<Float> value) {
        // Both sides are unboxed, so a null on either side throws NullPointerException.
        return metric.getValue() <= value.getValue();
    }

    @Override
    public String getChallengeMessage() {
        return " less than ";
    }
}

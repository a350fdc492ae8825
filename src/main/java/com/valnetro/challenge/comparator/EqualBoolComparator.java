package com.valnetro.challenge.comparator;

import com.valnetro.challenge.metric.Metric;

/**
 * This is a comparator testing equality between two boolean values.
 */
public class EqualBoolComparator implements MetricComparator<Boolean> {

    /**
     * True only when both sides wrap the same Boolean object.
     */
    @Override
    public boolean isTrue(Metric<Boolean> metric, ComparisonValue<Boolean> value) {
        return metric.getValue() == value.getValue();
    }

    @Override
    public String getChallengeMessage() {
        // Text placed between the metric and the value in the challenge message.
        return " exactly ";
    }
}

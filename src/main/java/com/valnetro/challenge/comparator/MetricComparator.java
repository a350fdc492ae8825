package com.valnetro.challenge.comparator;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valnetro.challenge.metric.Metric;

/**
 * Used to compare one metric to a given value.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface MetricComparator<T> {

    /**
     * True when the metric's current value meets this comparator's condition against the given
     * value.
     */
    boolean isTrue(Metric<T> metric, ComparisonValue<T> value);

    /**
     * Text placed between the metric and the value in the challenge message.
     */
    String getChallengeMessage();
}

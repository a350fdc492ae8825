package com.valnetro.challenge.comparator;

import com.valnetro.challenge.metric.Metric;

/**
 * This is a comparator testing equality between two float values.
 */
public class EqualFloatComparator implements MetricComparator<Float> {

    @Override
    public boolean isTrue(Metric<Float> metric, ComparisonValue<Float> value) {
        Float metricValue = metric.getValue();
        Float comparisonValue = value.getValue();
        // compare the numeric values, not the boxed references
        if (metricValue == null || comparisonValue == null) {
            // Null matches only null, so a missing value never equals a number.
            return metricValue == comparisonValue;
        }
        // Exact float equality, so 0.1f + 0.2f does not match 0.3f.
        return metricValue.floatValue() == comparisonValue.floatValue();
    }

    @Override
    public String getChallengeMessage() {
        // Text placed between the metric and the value in the challenge message.
        return " exactly ";
    }
}

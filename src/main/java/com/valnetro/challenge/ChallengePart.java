/*
 * Pairs a metric with a comparator and with a scaling that supplies the target value for each
 * iteration. isTrue asks the comparator whether the metric meets the scaled target, and the
 * Jackson annotations map JSON properties onto the constructor arguments.
 */
package com.valnetro.challenge;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.challenge.comparator.MetricComparator;
import com.valnetro.challenge.metric.Metric;

public class ChallengePart<T>
{

    protected final Metric<T> metric;
    protected final MetricComparator<T> comparator;
    protected final MetricScaling<T> scaling;

    public ChallengePart(@JsonProperty("metric") Metric<T> metric,
                         @JsonProperty("comparator") MetricComparator<T> comparator,
                         @JsonProperty("scaling") MetricScaling<T> scaling)
    {
        this.metric = metric;
        this.comparator = comparator;
        this.scaling = scaling;
    }

    public boolean isTrue(int iteration)
    {
        // The target is recomputed from the iteration on every call.
        return comparator.isTrue(metric, scaling.calculateValue(iteration));
    }

    public final Metric<T> getMetric() {
        return metric;
    }

    public final MetricScaling<T> getScaling() {
        return scaling;
    }
}

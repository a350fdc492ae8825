package com.valnetro.challenge;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valnetro.challenge.comparator.ComparisonValue;

/**
 * Depending on the iteration of the challenge, the condition of the metric
 * changes.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface MetricScaling<T>
{

  public ComparisonValue<T> calculateValue(int iteration);

}

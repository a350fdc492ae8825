/*
 * Scales an int target linearly with the iteration as slope * iteration + intercept; for example,
 * intercept 5, slope 3 and iteration 4 give 17, and overflow wraps.
 */
package com.valnetro.challenge;

import com.valnetro.challenge.comparator.ComparisonValue;
import com.valnetro.challenge.comparator.IntComparisonValue;

public class LinearIntScaling implements MetricScaling<Integer>
{

  protected int intercept;

  protected int slope;

  private LinearIntScaling() {

  }

  public LinearIntScaling(int intercept, int slope)
  {
    this.intercept = intercept;
    this.slope = slope;
  }

  public ComparisonValue<Integer> calculateValue(int iteration)
  {
    return new IntComparisonValue(slope * iteration + intercept);
  }

}

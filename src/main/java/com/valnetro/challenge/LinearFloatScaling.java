/*
 * Scales a float target linearly with the iteration as slope * iteration + intercept; for example,
 * intercept 10, slope 2.5 and iteration 2 give 15.0.
 */
package com.valnetro.challenge;

import com.valnetro.challenge.comparator.ComparisonValue;
import com.valnetro.challenge.comparator.FloatComparisonValue;

public class LinearFloatScaling implements MetricScaling<Float>
{

  protected float intercept;

  protected float slope;

  private LinearFloatScaling() {

  }
  public LinearFloatScaling(float intercept, float slope)
  {
    this.intercept = intercept;
    this.slope = slope;
  }

  public ComparisonValue<Float> calculateValue(int iteration)
  {
    return new FloatComparisonValue(slope * iteration + intercept);
  }

}

/*
 * A metric stub whose value is always 1.0 and whose verb, end string and formatted value are all
 * null.
 */
package com.valnetro.challenge.metric;

public class DummyFloatMetric implements Metric<Float> {

    @Override
    public Float getValue() {
        return 1.f;
    }

    @Override
    public String getVerb() {
        return null;
    }

    @Override
    public String getEndString() {
        return null;
    }

    @Override
    public String getValueFormatted() {
        return null;
    }
}

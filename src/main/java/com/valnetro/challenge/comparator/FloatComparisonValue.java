package com.valnetro.challenge.comparator;

/**
 * Holds a fixed float to compare a float metric against.
 */
public class FloatComparisonValue implements ComparisonValue<Float> {


    final float value;

    public FloatComparisonValue(float newValue) {
        value = newValue;
    }

    @Override
    public Float getValue() {
        return value;
    }

    @Override
    public String toFormattedString() {
        //can be considered as int -> no decimal places :)
        if(Math.abs(value - (int) value) < 1e-7) {
            //just cut off the decimal places
            return String.format("%d", (int) value);
        } else {
            return String.format("%s", Float.valueOf(value));
        }
    }
}

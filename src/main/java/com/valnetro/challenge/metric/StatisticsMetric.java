package com.valnetro.challenge.metric;

import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;

/**
 * This metric is a simple wrapper on the {@link com.valnetro.statistics.Statistics} API.
 */
public class StatisticsMetric implements Metric<Float>{
    //The statistic to evaluate
    public StatisticCounterType type;

    //Whether to take the current value of the day or the overall value
    public boolean daily;

    public String verb;
    public String endString;

    /**
     * Left for deserialization, which fills the public fields afterwards.
     */
    private StatisticsMetric() {
        //create a metric for serialization
    }

    public StatisticsMetric(StatisticCounterType statisticType, boolean trueForDaily, String newVerb, String newEndString) {
        type = statisticType;
        daily = trueForDaily;
        verb = newVerb;
        endString = newEndString;
    }

    /**
     * Read from Statistics on every call, so the result follows the live counters and is never
     * cached.
     */
    @Override
    public Float getValue() {
        return daily ? Statistics.get().getValueToday(type) : Statistics.get().getValueOverall(type);
    }

    @Override
    public String getValueFormatted() {
        // Chooses today's value or the overall value the same way getValue does, so the text
        // matches the number.
        return daily ? Statistics.get().getValueFormattedToday(type) : Statistics.get().getValueFormattedOverall(type);
    }

    @Override
    public String getVerb() {
        return verb;
    }

    /**
     * With daily set, "coins" becomes "coins today".
     */
    @Override
    public String getEndString() {
        String dailyMessage = "";
        if (daily) {
            dailyMessage = " today";
        }
        return endString + dailyMessage;
    }

    public StatisticCounterType getType() {
        return type;
    }
}

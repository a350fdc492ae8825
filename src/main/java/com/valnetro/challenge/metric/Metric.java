package com.valnetro.challenge.metric;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The smallest quantifiable unit that can be used to create a challenge from its properties.
 * Note: This interface was created in order to introduce some freedom. Some metrics may need direct access to
 * the currently active {@link com.valnetro.core.Game} instance. If every {@link com.valnetro.challenge.Challenge}
 * can access that instance during its construction, it would introduce inflexibility. Hence, this interface enforces no
 * constructors and allows {@link com.valnetro.challenge.Challenge} to define which metric classes can be used.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface Metric<T> {

    /**
     * @return The current value of this metric.
     */
    T getValue();

    /**
     * @return A verb used within the challenge text.
     */
    String getVerb();

    /**
     * @return An adjective or a noun which (usually) ends the sentence or is otherwise applied at the very end of a
     * challenge message.
     */
    String getEndString();

    /**
     * The current value as display text.
     */
    String getValueFormatted();
}

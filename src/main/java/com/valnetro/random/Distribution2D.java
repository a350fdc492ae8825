/*
 * Common contract for objects that sample random 2D points, set up for Jackson polymorphic loading
 * so stored data can name the concrete sampler to build.
 */
package com.valnetro.random;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valnetro.util.Vector;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "@class")
@JsonSubTypes({
    @JsonSubTypes.Type(value = GaussianDistribution2D.class, name = "gaussian"),
    @JsonSubTypes.Type(value = UniformDistribution2D.class, name = "uniform")
})
public interface Distribution2D {
    
    public Vector getRandomPoint();
}

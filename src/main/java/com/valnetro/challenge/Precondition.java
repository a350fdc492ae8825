/*
 * Gate checked before a challenge is picked; Jackson stores its concrete class under "@class".
 */
package com.valnetro.challenge;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface Precondition
{
  boolean isFulfilled();
}

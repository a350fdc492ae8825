package com.valnetro.taxii.actuator;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonSubTypes({
		@JsonSubTypes.Type(value = PassengerSpawnActuator.class),
		@JsonSubTypes.Type(value = TrafficActuator.class)
})
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public interface Actuator {

	/**
	 * advances the actuator
	 * @param delta time since the last call
	 */
	void act(float delta);

	/**
	 * called once at start
	 */
	void actOnStart();
}

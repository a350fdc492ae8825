package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valnetro.taxii.map.Street;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.util.Vector;

@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS, include=JsonTypeInfo.As.PROPERTY, property="@class")
@JsonSubTypes({
	@JsonSubTypes.Type(value=Accident.class),
	@JsonSubTypes.Type(value=ConstructionSite.class)
})
public abstract class TrafficObject {
	public enum Type {ACCIDENT, CONSTRUCTION_SITE, NONE }
	protected int intensity;
	protected StreetID streetID;
	protected float streetPercentage;
	protected TrafficObjectStatus status;
	protected Type type;

	public StreetID getStreet(){
		return this.streetID;
	}


	/**
	 * Returns the fraction of the street from its start point A to its end point B
	 * at which the object is located
	 */
	public float getPercentage(){
		return this.streetPercentage;
	}

	public TrafficObjectStatus getStatus(){
		return this.status;
	}

	/**
	 * Calculates the position, where the object along the street is erected (Based only on the percentage)
	 */
	public Vector getPosition(){
		// Interpolates from A to B: A (0, 0), B (100, 40) and 0.25 give (25, 10); 0 is A and 1 is
		// B.
		Street street = this.streetID.getStreet();
		return street.getA().getPosition().addN(
				street.getB().getPosition().substractN(street.getA().getPosition()).multiplyN(streetPercentage));
	}

	public Type getType() {
		return type;
	}

	/**
	 * Does whatever the traffic object does in its lifetime, e.g. changing its intensity.
	 */
	public abstract void update();

}

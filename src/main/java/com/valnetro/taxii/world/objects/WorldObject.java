/*
 * Base class for objects in the game world, which adds a selection flag to the drawable base. Its
 * Jackson annotations give each object an integer @id for shared references. They also write the
 * concrete class into an @class property, so the listed subtypes can be read back polymorphically.
 */
package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.valnetro.taxii.map.poi.POI;

@JsonIdentityInfo(generator=ObjectIdGenerators.IntSequenceGenerator.class, property="@id")
@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS, include=JsonTypeInfo.As.PROPERTY, property="@class")
@JsonSubTypes( { 
		@JsonSubTypes.Type(value=Car.class), 
		@JsonSubTypes.Type(value=Passenger.class), 
		@JsonSubTypes.Type(value=PassengerTarget.class),
		@JsonSubTypes.Type(value=POI.class),
		@JsonSubTypes.Type(value=TrafficObject.class),
		@JsonSubTypes.Type(value=SimpleBuilding.class)
} ) 
public abstract class WorldObject extends DrawableObject {

	private boolean isSelected = false;

	public WorldObject() {
		super();
	}
	
	public boolean isSelected() {
		return this.isSelected;
	}

	// Subclasses such as Taxi override this to react to selection changes.
	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}
}

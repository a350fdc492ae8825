/*
 * A map node at a fixed position that records the IDs of the streets meeting there; Jackson
 * identity info writes a crossing shared by several streets once and refers to it by id afterward.
 */
package com.valnetro.taxii.map;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.google.common.base.MoreObjects;
import com.valnetro.util.Vector;

import java.util.HashSet;
import java.util.Set;

@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@id")
public class Crossing
{	
	private Vector position;
	private Set<StreetID> streets;
	
	public Crossing(@JsonProperty("position") Vector position)
	{
		this.position = position;
		streets = new HashSet<>();
	}
	
	public Vector getPosition()
	{
		return position;
	}

	public Set<StreetID> getStreets()
	{
		return streets;
	}

	public void addStreet(StreetID street)
	{
		streets.add(street);
	}
	
	@Override
	public String toString()
	{
		return MoreObjects.toStringHelper(this)
				.add("Pos", position).add("NumEdges", streets.size())
				.toString();
	}

	/**
	 * Removes by the street's ID; a street not attached here leaves the set unchanged.
	 */
	public void removeStreet(Street street)
	{
		if (streets.contains(street.getID()))
		{
			streets.remove(street.getID());
		}
	}
}

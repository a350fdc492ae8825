/*
 * Places random points inside the map and offsets points beside the nearest street, both through
 * the global World's map.
 */
package com.valnetro.taxii.map;

import com.valnetro.random.Distribution2D;
import com.valnetro.taxii.world.World;
import com.valnetro.util.Vector;

public class MapUtil
{
	/**
	 * Resamples until a point lies strictly inside the map, so the loop ends only if the
	 * distribution can produce such a point.
	 */
	public static Vector ensureThatRandomPointIsWithinMap(Distribution2D distribution)
	{
		Vector point;
		do
		{
			point = distribution.getRandomPoint();
		}
		while (!World.get().getMap().withinMapDimensions(point));
		return point;
	}
	
	public static Vector projectPointNextToRoad(Vector point, float distanceToRoad)
	{
		Vector projectionOnStreet = World.get().getMap().getNextPositionOnStreet(point);
		Vector differenceFromStreet = point.substractN(projectionOnStreet);
		
		return projectionOnStreet.add(differenceFromStreet.normalize().multiply(distanceToRoad));
	}
}

package com.valnetro.taxii.map.data;

import com.valnetro.taxii.map.StreetGraph;
import com.valnetro.taxii.map.background.EnvironmentObject;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.world.objects.SimpleBuilding;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.List;

/**
 * Contains the foundational data for a level.
 *
 */

public abstract class MapData {


	/**
	 * Scales a vector to fit into the map.
	 * With a scalingFactor of 0.9f, the map has 5% margin to each side and around the top and bottom
	 * @param c The vector
	 * @return The scaled vector
	 */
	protected static Vector scaleVectorInMap(Vector c, float scalingFactor) {
		// The offset recentres the shrunk 400 by 700 map. With 0.9 it is (20, 35), so (400, 0)
		// becomes (380, 35).
		Vector offset = new Vector((1 - scalingFactor) / 2 * GameParameters.MAP_INITIAL_WIDTH, (1 - scalingFactor) / 2 * GameParameters.MAP_INITIAL_HEIGHT);
		// Mutates c in place; the returned vector is the same object.
		c.multiply(scalingFactor);
		c.add(offset);
		return c;
	}

	public abstract StreetGraph buildStreetGraph();

	public abstract List<EnvironmentObject> buildEnvironmentObjects();

	public abstract List<POI> buildPOIs();

	public abstract SimpleBuilding[] buildHouses();

}

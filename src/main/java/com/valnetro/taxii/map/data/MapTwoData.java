/*
 * Supplies the content of the second map: three crossings joined by two streets, five river
 * segments, two parks, no POIs and no houses. Only the crossings pass through scaleVectorInMap.
 * Rivers and parks are given in unscaled map coordinates.
 */
package com.valnetro.taxii.map.data;

import com.valnetro.taxii.map.Crossing;
import com.valnetro.taxii.map.StreetGraph;
import com.valnetro.taxii.map.background.EnvironmentObject;
import com.valnetro.taxii.map.background.Park;
import com.valnetro.taxii.map.background.River;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.world.objects.SimpleBuilding;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

/**
 * The map structure for map two.
 */

public class MapTwoData extends MapData {

	@Override
	public StreetGraph buildStreetGraph() {
		StreetGraph graph = new StreetGraph();
		
		float scalingFactor = GameParameters.MAP_SCALING_FACTOR;
		
		// City borders are at  [0, 0] and [400, 700]
		Crossing c1 = new Crossing(scaleVectorInMap(new Vector(0, 0), scalingFactor));
		// With a factor of 0.9, (400, 0) becomes (360 + 0.05·W, 0.05·H), where W and H are the
		// initial map width and height.
		Crossing c2 = new Crossing(scaleVectorInMap(new Vector(400, 0), scalingFactor));
		Crossing c3 = new Crossing(scaleVectorInMap(new Vector(400, 200), scalingFactor));

		// Both calls pass the same c2 object, which is where the two streets join.
		graph.addStreet(c1, c2, "testRoad");
		graph.addStreet(c2, c3, "testRoad");

		return graph;
	}


	
	@Override
	public List<EnvironmentObject> buildEnvironmentObjects() {
		List<EnvironmentObject> environmentObjects = new ArrayList<>();

		// Segments are chained by sharing end points. The 40-wide stretch ends at (170, 455),
		// where a 38-wide branch begins. The 15-wide branch starts at (160, 455), inside the wide
		// stretch.
		environmentObjects.add(new River(new Vector(0, 455), new Vector(170, 455), 40));
		environmentObjects.add(new River(new Vector(160, 455), new Vector(190, 490), 15));
		environmentObjects.add(new River(new Vector(190, 490), new Vector(400, 490), 15));
		environmentObjects.add(new River(new Vector(170, 455), new Vector(270, 380), 38));
		environmentObjects.add(new River(new Vector(270, 380), new Vector(400, 380), 38));

		environmentObjects.add(Park.createPark(new Vector(100, 425), new Vector(200, 20)));
		environmentObjects.add(Park.createPark(new Vector(250, 150), new Vector(100, 140)));

		return environmentObjects;
	}

	@Override
	public List<POI> buildPOIs() {
		// No POIs are defined, but the result is still a mutable ArrayList rather than null.
		List<POI> pois = new ArrayList<>();

		return pois;
	}

	@Override
	public SimpleBuilding[] buildHouses() {
		// A zero-length array rather than null, so callers can loop over it without a null check.
		return new SimpleBuilding[0];
	}
	
}

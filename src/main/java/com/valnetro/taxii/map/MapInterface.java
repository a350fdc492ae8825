/*
 * The contract the game uses to reach the map: drawing, finding points of interest near a
 * position, checking bounds, and building routes on the street graph.
 */
package com.valnetro.taxii.map;

import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.util.Vector;

import java.util.List;

public interface MapInterface
{
/*************************************************
 * Main Functions
 */
	void queueForDraw(IngameDrawableRenderer renderer);
	
/*************************************************
 * Passengers
 */
	List<POI> getNearbyPOI(Vector target, POIType type);
	/**
	 * POIs in ignoreList are left out of the result; the two-argument form leaves none out.
	 */
	List<POI> getNearbyPOI(Vector position, POIType type, List<POI> ignoreList);
	
	
/*************************************************
 * Route building
 */
	boolean withinMapDimensions(Vector position);
	StreetGraph getStreetGraph();
	UserInputPath createNewUserInputPath();
	List<POI> getPOI();
	Vector getNextPositionOnStreet(Vector position);
	Vector getNextPositionOnStreet(Vector position, float distance);
}

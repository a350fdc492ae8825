/*
 * Owns the street graph, points of interest and background objects built from MapData, queues them
 * for drawing, and answers bounds and nearby-POI queries. initialize must run first, since every
 * field is null until then.
 */
package com.valnetro.taxii.map;

import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.taxii.map.background.EnvironmentObject;
import com.valnetro.taxii.map.data.MapData;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.taxii.world.objects.DrawableObject;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

public class Map implements MapInterface
{
	
	private Vector dimensions;
						
	private StreetGraph streetGraph;
	private List<EnvironmentObject> environmentObjects;
	private List<POI> pois;
	
	@Override
	public Vector getNextPositionOnStreet(Vector position)
	{
		// The graph returns a pair; only its first element is passed on.
		return streetGraph.getNextPositionOnStreet(position).first;
	}
	
	@Override
	public Vector getNextPositionOnStreet(Vector position, float distance)
	{
		//TODO implement this
		return null;
	}

	public void initialize(MapData data)
	{
		// Bounds come from GameParameters, not from the loaded data.
		dimensions = new Vector(GameParameters.MAP_INITIAL_WIDTH, GameParameters.MAP_INITIAL_HEIGHT);
		streetGraph = data.buildStreetGraph();
		pois = data.buildPOIs();
		createTraffic();
		
		environmentObjects = data.buildEnvironmentObjects();
	}
	private void createTraffic()
	{	
	}
	@Override
	public void queueForDraw(IngameDrawableRenderer renderer)
	{
		for(DrawableObject obj : environmentObjects)
		{
			obj.queueForDraw(renderer);
		}
		
		for(POI poi : pois)
		{
			poi.queueForDraw(renderer);
		}
		
		streetGraph.queueForDraw(renderer);
	}	
	
/*************************************************
 * Route building
  */
	
	@Override
	public StreetGraph getStreetGraph()
	{
		return streetGraph;
	}

	@Override
	public UserInputPath createNewUserInputPath()
	{
		return new UserInputPath(streetGraph);
	}
	//pois
	
	@Override
	public List<POI> getPOI()
	{
		return pois;
	}
	
	@Override
	public boolean withinMapDimensions(Vector point)
	{
		// Comparisons are strict, so a point exactly on an edge, such as x = 0 or x equal to the
		// width, counts as outside.
		return point.getX() > 0 && point.getX() < dimensions.getX()
				&& point.getY() > 0 && point.getY() < dimensions.getY();
	}

	@Override
	public List<POI> getNearbyPOI(Vector position, POIType type)
	{
		List<POI> emptyList = new ArrayList<POI>();
		return getNearbyPOI(position, type, emptyList);
	}
	
	@Override
	public List<POI> getNearbyPOI(Vector position, POIType type, List<POI> ignoreList)
	{
		List<POI> nearbyPOIs = new ArrayList<>();
		
		// Keeps each POI of the given type that is absent from ignoreList (List.contains, so
		// compared with equals) and for which containsPoint accepts the position within
		// POI_EFFECTIVE_RADIUS; the result follows the order of pois and is empty when nothing
		// matches.
		for (POI poi : pois)
		{
			if (poi.getType() == type 
				&& !ignoreList.contains(poi)
				&& poi.containsPoint(position, GameParameters.POI_EFFECTIVE_RADIUS))
			{
				nearbyPOIs.add(poi);
			}
		}
		return nearbyPOIs;
	}
}

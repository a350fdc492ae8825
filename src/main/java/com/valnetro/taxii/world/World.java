/*
 * Keeps one process-wide world holding the map and the list of world objects that are drawn and
 * picked. Add and remove calls don't touch the live list directly: they are queued and applied
 * together by updateInstances, so loops over the live list in render or getPassengers are not
 * disturbed by changes made during them. Saving asserts that both queues are empty, so
 * updateInstances must run before save. Picking first filters the objects by class. It then
 * returns the first exact hit, or else the object whose centre lies nearest the point within an
 * extra margin.
 */
package com.valnetro.taxii.world;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;
import com.valnetro.taxii.map.MapInterface;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Representation of a world. Holds all drawable instances that should be
 * displayed in the corresponding level.
 */
public class World implements Saveable {

	static final Logger logger = LoggerFactory.getLogger(World.class);

	private MapInterface map;

	/**
	 * Pending changes, applied to worldObjects only by updateInstances and not written by save.
	 */
	private List<WorldObject> worldObjectsToAdd = new ArrayList<>();
	private List<WorldObject> worldObjectsToRemove = new ArrayList<>();
	
	/**
	 * Created on first use by getGrid; neither the grid nor the debug flag below goes into JSON
	 * output.
	 */
	@JsonIgnore
	private BlockingGrid blockingGrid = null;
	@JsonIgnore
	private boolean debugDrawBlockerGrid = false;
	
	/**
	 * Every element in this list is an instance that should be drawn.
	 */
	private List<WorldObject> worldObjects = new ArrayList<>();

	/**
	 * The shared world is set by initiate, cleared by delete and read by get. The guards are
	 * assert statements and only run when assertions are enabled.
	 */
	private static World instance;

	public static World initiate(World world) {
		assert instance == null : "World has already been initiated.";
		instance = world;
		return instance;
	}

	public static World initiate() {
		return initiate(new World());
	}

	public static boolean isInitiated() {
		return instance != null;
	}

	public static void delete() {
		assert instance != null : "Can not delete a World that has not been initiated, yet.";
		instance = null;
	}

	public static World get() {
		assert instance != null : "World has not been initiated, yet.";
		return instance;
	}

	/**
	 * Returns all world objects in this world. The returned list must not be
	 * modified and must not be used to add or remove world objects. Use
	 * {@link World#addWorldObject(WorldObject)} and
	 * {@link World#removeWorldObject(WorldObject)} instead.
	 * 
	 * @return all world objects in this world, must not be modified.
	 */
	public List<WorldObject> getWorldObjects() {
		return worldObjects;
	}
	
	/**
	 * Builds a new list on each call from the live objects only, so passengers still queued for
	 * adding are not included.
	 */
	public List<Passenger> getPassengers() {
		List<Passenger> passengers = new ArrayList<>();
		for (WorldObject object : getWorldObjects()) {
			if (object instanceof Passenger) {
				passengers.add((Passenger) object);
			}
		}
		
		return passengers;		
	}

	public void addWorldObject(WorldObject newWorldObject) {
		worldObjectsToAdd.add(newWorldObject);
	}

	public void addWorldObjects(List<WorldObject> newWorldObjects) {
		worldObjectsToAdd.addAll(newWorldObjects);
	}

	public void removeWorldObject(WorldObject toRemove) {
		worldObjectsToRemove.add(toRemove);
	}

	/**
	 * Additions are applied before removals, so an object both added and removed in the same step
	 * ends up absent. removeAll drops every equal element, so duplicates of a removed object go
	 * too.
	 */
	public void updateInstances() {
		worldObjects.addAll(worldObjectsToAdd);
		worldObjects.removeAll(worldObjectsToRemove);
		worldObjectsToAdd.clear();
		worldObjectsToRemove.clear();
	}

	public void setMap(MapInterface map) {
		this.map = map;
	}

	public MapInterface getMap() {
		return map;
	}

	/**
	 * The grid is sized from the initial map dimensions, not from the current map, and is built on
	 * the first call.
	 */
	public BlockingGrid getGrid() {
		if (blockingGrid == null) {
			blockingGrid = new BlockingGrid(5, GameParameters.MAP_INITIAL_WIDTH, GameParameters.MAP_INITIAL_HEIGHT);
		}
		
		return blockingGrid;
	}

	public WorldObject getObjectAtPosition(Vector position, float additionalMargin, Class<?>[] classList) {
		
		// A null class list means no filtering, and the live list itself is searched.
		List<WorldObject> filteredWorldObjects = filterWorldObjectsByClass(classList);
		WorldObject object = getObjectAtPosition(position, filteredWorldObjects);
		
		if (object != null) {
			logger.debug("object is " + object);
		} else {
			// Only reached when no object contains the point without margin. For example, with a
			// margin of 10 a point 5 units beyond the edge of a 40x16 car can still select it.
			object = getNearestObjectAtPosition(position, additionalMargin, filteredWorldObjects);
		}
		
		return object;
	}

	private List<WorldObject> filterWorldObjectsByClass(Class<?>[] classList) {
		
		List<WorldObject> filtered;
		
		if (classList == null) {
			filtered = worldObjects;
			
		} else {
			filtered = new ArrayList<>();
			
			for(WorldObject worldObject : worldObjects) {
				// The break keeps an object that matches several classes from being added twice.
				for (Class<?> clazz : classList) {
					if (clazz.isInstance(worldObject)) {
						filtered.add(worldObject);
						break;
					}				
				}
			}
		}
		
		return filtered;
	}

	private WorldObject getObjectAtPosition(Vector position, List<WorldObject> objects) {

		for(WorldObject object : objects) {
			// Returns the first hit in list order, which is the order of insertion, not the
			// nearest one.
			if (object.containsPoint(position, 0)) {
				return object;
			}
		}
		
		return null;
	}

	@Override
	public void save(IOData savegame) throws IOFailedException {
		// Pending changes are not saved, so they must be applied before this point.
		assert worldObjectsToAdd.isEmpty() : "list of objects to add needs to be processed before saving";
		assert worldObjectsToRemove.isEmpty() : "list of objects to remove needs to be processed before saving";
		savegame.save("map", map);
		savegame.saveCollection("worldObjects", worldObjects, WorldObject.class);
	}

	@Override
	public void load(IOData savegame) throws IOFailedException {
		// Replaces the map and the object list wholesale; the pending queues and the blocking grid
		// are left as they are.
		map = savegame.load("map");
		worldObjects = savegame.loadCollection("worldObjects");
	}

	private WorldObject getNearestObjectAtPosition(Vector position, float additionalMargin, List<WorldObject> objects) {
		
		WorldObject nearestObject = null;
		float nearestDistance = Float.POSITIVE_INFINITY;
		
		for (WorldObject worldObject : objects) {
			// Distance is measured from the object's centre to the point, so among overlapping
			// candidates the closest centre wins. Ties keep the earlier object because the
			// comparison is strict.
			if (worldObject.containsPoint(position, additionalMargin)) {
				float distance = Vector.distance(position, worldObject.getPosition());
				if (distance < nearestDistance) {
					nearestDistance = distance;
					nearestObject = worldObject;
				}
			}
		}
		
		return nearestObject;
	}

	public void render(IngameDrawableRenderer renderer) {

		// The grid is queued before any object.
		if (debugDrawBlockerGrid) { getGrid().queueForRender(renderer); }
		for (WorldObject worldObject : getWorldObjects()) {
			worldObject.queueForDraw(renderer);
		}

	}	
	
	public void toggleDebugDrawBlockerGrid() {
		debugDrawBlockerGrid = !debugDrawBlockerGrid;
		
	}

}

/*
 * Spawns and updates accidents and construction sites on the street graph. One instance is managed
 * through initiate, get and delete; actOnStart places initial obstructions and schedules timed
 * ones, and act(float) turns frame time into fixed 0.02 steps. Each step may add a random
 * obstruction while the list is short, then updates every live object and drops those whose status
 * is FINISHED. New objects are refused at MAX_TRAFFIC_OBJECTS or within 175 units of an existing
 * one.
 */
package com.valnetro.taxii.actuator;

import com.valnetro.random.Randomizer;
import com.valnetro.random.Util;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.actuator.time.TimeEventManager.WakeUpTime;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.map.ShortestWayAlgorithm;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.map.StreetSegmentStatus;
import com.valnetro.taxii.wakeables.WakeableAccident;
import com.valnetro.taxii.wakeables.WakeableConstructionSite;
import com.valnetro.taxii.wakeables.WakeableRandomAccident;
import com.valnetro.taxii.wakeables.WakeableRandomConstructionSite;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Accident;
import com.valnetro.taxii.world.objects.ConstructionSite;
import com.valnetro.taxii.world.objects.TrafficObject;
import com.valnetro.taxii.world.objects.TrafficObjectStatus;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrafficActuator implements Actuator {

	private static TrafficActuator instance;
	final static Logger logger = LoggerFactory.getLogger(TrafficActuator.class);
	private float time;

	
	/**
	 * Live obstructions; the create methods append and act removes finished ones.
	 */
	private List<TrafficObject> trafficObjects;
	
	public TrafficActuator(){
		trafficObjects = new ArrayList<TrafficObject>();
	}
	
	public static TrafficActuator initiate(TrafficActuator trafficActuator){
		assert instance == null: "actuator has already been initiated";
		
		instance = trafficActuator;
		return instance;
	}
	
	public static TrafficActuator initiate(){
		return initiate(new TrafficActuator());
	}
	
	public static TrafficActuator get(){
		assert instance != null : "actuator has not been initiated";
		return instance;
	}
	
	public void actOnStart(){
		// Places a construction site at a heatpoint street and one random accident, then schedules
		// a site at 12:00 on the street nearest (235,450), a random accident at 15:00 and an
		// accident at 18:30 on a street from a second getHeatpoint(100) call.
		ShortestWayAlgorithm algo = new ShortestWayAlgorithm();
		createConstructionSite(algo.getHeatpoint(100));
		createRandomAccident();
		StreetID bridge = World.get().getMap().getStreetGraph().getNextPositionOnStreet(new Vector(235,450)).second;
		createScheduledConstructionSite(bridge,12, 00);
		createScheduledRandomAccident(15,0);
		createScheduledAccident(algo.getHeatpoint(100),18,30);
	}

	/**
	 * advances the actuator in fixed steps
	 * @param delta time since the last call
	 */
	@Override
	public void act(float delta) {
		time += delta;
		// A delta of 0.05 from zero runs two steps (0.05 to 0.03 to 0.01) and carries 0.01 over.
		while (time > 0.02) {
			time -= 0.02;
			act();
		}
	}
	
	public void act() {

		// The second if is the body of the first, so spawning needs fewer objects than selected
		// taxis plus 3, and then either a list under MIN_TRAFFIC_OBJECTS or a random float below
		// 0.00f.
		if (trafficObjects.size() < PlayerState.get().getNumberOfSelectedTaxis() +3)
		if (Randomizer.get().nextFloat() < 0.00f || trafficObjects.size() < GameParameters.MIN_TRAFFIC_OBJECTS)
		{
			if (Randomizer.get().nextBoolean())
				createRandomConstructionSite();
			else
				createRandomAccident();
		}

		// Removing at index x shifts the next object into x, so x steps back and that object is
		// still updated in this step.
		for (int x = 0 ; x<trafficObjects.size();x++){
			if (trafficObjects.get(x).getStatus()==TrafficObjectStatus.FINISHED)
				trafficObjects.remove(trafficObjects.get(x--));
			else
			trafficObjects.get(x).update();
		}
	}

	public boolean createConstructionSite(StreetID streetID) {
		boolean success = false;

		// Returns false when the list is full or an existing object is within 175 units of the
		// street's position, so random callers pick another spot.
		if (trafficObjects.size() < GameParameters.MAX_TRAFFIC_OBJECTS) {
			for (TrafficObject tObj : trafficObjects) {
				if (streetID.getStreet().getPosition().substractN(tObj.getPosition()).length() < 175f) {
					return success;
				}

			}
			StreetSegmentStatus newStreetStatus;
			// ACCIDENT status when the random float exceeds 0.75, otherwise HEAVY_TRAFFIC; effect
			// and duration stay fixed.
			if (Randomizer.get().nextFloat() > 0.75f)
				newStreetStatus = StreetSegmentStatus.ACCIDENT;
			else
				newStreetStatus = StreetSegmentStatus.HEAVY_TRAFFIC;

			ConstructionSite newConstructionSite = new ConstructionSite();
			float effect = 0.5f;
			int duration = 100;

			newConstructionSite.init(streetID, effect, duration, newStreetStatus);

			trafficObjects.add(newConstructionSite);
			success = true;
		}

		return success;
	}

	public void createRandomConstructionSite() {
		if (trafficObjects.size() < GameParameters.MAX_TRAFFIC_OBJECTS){
			// Snaps a random map point to its nearest street and recurses on refusal while the
			// list is below MAX_TRAFFIC_OBJECTS.
			Vector constructionPosition = Util.getRandomVectorInMap();
			StreetID constructionStreet = World.get().getMap().getStreetGraph().getNextPositionOnStreet(constructionPosition).second;
			boolean success = createConstructionSite(constructionStreet);
			if (!success) {
				createRandomConstructionSite();
			}
		}
	}

	public boolean createAccident(StreetID streetID) {
		boolean success = false;

		if (trafficObjects.size() < GameParameters.MAX_TRAFFIC_OBJECTS) {
			for (TrafficObject tObj : trafficObjects) {
				if (streetID.getStreet().getPosition().substractN(tObj.getPosition()).length() < 175f) {
					return success;
				}

			}

			// Effect is 0.2 plus the random float times 0.6, so a float of 0.5 gives 0.5.
			float effect = Randomizer.get().nextFloat() * 0.6f + 0.2f;
			int duration = Randomizer.get().nextInt(100)+100;
			Accident newAccident = new Accident();

			// Duration divided by 0.01 is passed to init, so 150 becomes 15000.
			newAccident.init(streetID, effect, (int) (duration/0.01f));

			trafficObjects.add(newAccident);
			success = true;
		}

		return success;
	}

	public void createRandomAccident() {
		if (trafficObjects.size() < GameParameters.MAX_TRAFFIC_OBJECTS){
			Vector constructionPosition = Util.getRandomVectorInMap();
			StreetID accidentStreetID = World.get().getMap().getStreetGraph().getNextPositionOnStreet(constructionPosition).second;
			boolean success = createAccident(accidentStreetID);
			if (!success) {
				createRandomAccident();
			}
		}
	}
	
	/**
	 * Each scheduling helper wraps one wakeable and registers it with TimeEventManager for the
	 * given hour and minute.
	 */
	private void createScheduledRandomAccident(int wakeUpHours,int wakeUpMinutes){
		TimeEventManager.get().wakeMeUp(new WakeableRandomAccident(), new WakeUpTime(wakeUpHours,wakeUpMinutes));
	}

	private void createScheduledAccident(StreetID id, int wakeUpHours,int wakeUpMinutes){
		TimeEventManager.get().wakeMeUp(new WakeableAccident(id), new WakeUpTime(wakeUpHours,wakeUpMinutes));
	}

	private void createScheduledRandomConstructionSite(int wakeUpHours,int wakeUpMinutes){
		TimeEventManager.get().wakeMeUp(new WakeableRandomConstructionSite(), new WakeUpTime(wakeUpHours,wakeUpMinutes));
	}

	private void createScheduledConstructionSite(StreetID id,int wakeUpHours,int wakeUpMinutes){
		TimeEventManager.get().wakeMeUp(new WakeableConstructionSite(id), new WakeUpTime(wakeUpHours,wakeUpMinutes));
	}
	
	public static void delete(){
		assert instance != null: "there is no instance to delete";
		instance = null;
	}

}

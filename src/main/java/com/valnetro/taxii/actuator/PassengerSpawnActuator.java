/*
 * Keeps the world stocked with waiting passengers and schedules time-of-day changes to how they
 * spawn. One instance is installed with initiate, fetched with get and cleared with delete.
 * act(float) turns frame time into fixed 0.1 steps; each step tops the passenger count up to a
 * minimum and may add one more while the map is below a taxi-dependent cap. Each new passenger
 * gets a weighted random type and a spawn point resampled until it lies away from its destination
 * and outside one map corner.
 */
package com.valnetro.taxii.actuator;

import com.valnetro.random.Distribution2D;
import com.valnetro.random.Randomizer;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.actuator.time.TimeEventManager.WakeUpTime;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.distributions.DistributionManager;
import com.valnetro.taxii.map.MapUtil;
import com.valnetro.taxii.wakeables.WakeablePassengerSpawnDistribution;
import com.valnetro.taxii.wakeables.WakeablePassengerTargetDistribution;
import com.valnetro.taxii.wakeables.WakeablePassengerTypeSpawnDistribution;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Businessman;
import com.valnetro.taxii.world.objects.NormalPassenger;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.PassengerType;
import com.valnetro.taxii.world.objects.Tourist;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PassengerSpawnActuator implements Actuator{
	
	/**
	 * Singleton slot; initiate only asserts it is empty, so with assertions disabled a second
	 * initiate replaces the instance.
	 */
	private static PassengerSpawnActuator instance;
	final static Logger logger = LoggerFactory.getLogger(PassengerSpawnActuator.class);
	private float time;
	/**
	 * Chance per fixed step of one passenger beyond the minimum.
	 */
	private float spawnProbability= GameParameters.PASSENGER_SPAWN_RATIO;


	
	public static PassengerSpawnActuator initiate(PassengerSpawnActuator actuator){
		assert instance == null : "spawn actuator already has been initialized";
		instance = actuator;
		return instance;
	}
	public static PassengerSpawnActuator initiate(){
		return initiate(new PassengerSpawnActuator());
	}
	
	public static PassengerSpawnActuator get(){
		assert instance != null : "has not been initialized";
		return instance;
	}

	/**
	 * Registers the daily schedule: business spawn and target weights at 8:00 and again at 17:30
	 * with the two weight sets exchanged, rush-hour type weights at 8:30 and 18:00, and
	 * argument-less wakeables at 10:30 and 19:30.
	 */
	@Override
	public void actOnStart() {
		//spawn distribution for businessmen at 8:00
		TimeEventManager.get().wakeMeUp(new WakeablePassengerSpawnDistribution(0.6f,0f,0f,0.4f, PassengerType.BUSINESS), new WakeUpTime(8,0));
		//first target distribution for Businessman at 8:00
		TimeEventManager.get().wakeMeUp(new WakeablePassengerTargetDistribution(0.05f,0.8f,0.05f,0.1f, PassengerType.BUSINESS), new WakeUpTime(8,0));
		//rush hour passenger type spawn distribution at 8:30
		TimeEventManager.get().wakeMeUp(new WakeablePassengerTypeSpawnDistribution(GameParameters.RUSH_HOUR_TOURIST.floatValue(),GameParameters.RUSH_HOUR_BUSINESSMAN.floatValue() , GameParameters.RUSH_HOUR_NORMAL.floatValue()), new WakeUpTime(8,30));

		//switch back spawn rate;
		TimeEventManager.get().wakeMeUp(new WakeablePassengerSpawnDistribution(PassengerType.BUSINESS), new WakeUpTime(10,30));
		//switch back passenger type spawn distribution (10:30)
		TimeEventManager.get().wakeMeUp(new WakeablePassengerTypeSpawnDistribution(), new WakeUpTime(10,30));

		//switch spawn 
		TimeEventManager.get().wakeMeUp(new WakeablePassengerSpawnDistribution(0.05f,0.8f,0.05f,0.1f, PassengerType.BUSINESS), new WakeUpTime(17,30));
		//switch target weights at 17:30
		TimeEventManager.get().wakeMeUp(new WakeablePassengerTargetDistribution(0.6f,0f,0f,0.4f, PassengerType.BUSINESS), new WakeUpTime(17,30));

		//back to rushhour at 18:00

		TimeEventManager.get().wakeMeUp(new WakeablePassengerTypeSpawnDistribution(GameParameters.RUSH_HOUR_TOURIST.floatValue(),GameParameters.RUSH_HOUR_BUSINESSMAN.floatValue() , GameParameters.RUSH_HOUR_NORMAL.floatValue()), new WakeUpTime(18,0));
		//switch back passenger type spawn distribution at (19:30)
		TimeEventManager.get().wakeMeUp(new WakeablePassengerTypeSpawnDistribution(), new WakeUpTime(19,30));

	}

	@Override
	public void act(float delta) {
		// Accumulates frame time and runs one step per full 0.1; a delta of 0.25 from zero runs
		// two steps and keeps 0.05. The test is strict, so a remainder of exactly 0.1 waits.
		time+=delta;
		while(time>0.1f){
			time-=0.1f;
			act();
		}
	}
	
	public void act(){

		// When the world already holds more than the minimum this is negative and the loop does
		// nothing.
		int newPassenger = GameParameters.MINIMAL_PASSENGER_COUNT - World.get().getPassengers().size();
		for (int x = 0; x < newPassenger; x++) {
			generatePassenger();
		}

		// random extra passenger as long as the map is not full
		if (Randomizer.get().nextFloat() < spawnProbability && !mapIsFull()) {
			generatePassenger();
		}	
	}
	
	public boolean mapIsFull(){
		int currentWaitingPassengers = World.get().getPassengers().size();
		// With, say, 2 taxis, 4 per taxi and a minimum of 5, the map counts as full at 13 waiting
		// passengers.
		int maximalNumberOfPassengers = (PlayerState.get().getNumberOfSelectedTaxis() *GameParameters.MAXIMAL_PASSENGER_COUNT_PER_TAXI ) + GameParameters.MINIMAL_PASSENGER_COUNT;
		return currentWaitingPassengers >= maximalNumberOfPassengers;
	}
	
	private void generatePassenger(){
		Passenger newPassenger;
		// Any enum value without a case below falls back to a normal passenger and logs a warning.
		switch(DistributionManager.get().getPassengerTypeSpawnDistribution().getRandomWeightedElement()) {
		case TOURIST:
			newPassenger = new Tourist();
			break;
		case NORMAL:
			newPassenger = new NormalPassenger();
			break;
		case BUSINESS:
			newPassenger = new Businessman();
			break;
		default:
			logger.warn("spawned a default Passenger(should not happen!)");
			newPassenger = new NormalPassenger();
			break;
		}
		// init runs before the loop, which reads the passenger's type and destination.
		newPassenger.init();
		Vector position;
		boolean cont = false;
		
		do {
		cont = false;
		// Each attempt draws a weighted spawn area for this type, clamps the point into the map
		// and projects it next to a road with the 15f argument.
		Distribution2D spawnPoint = newPassenger.createWeightedList(DistributionManager.get().getPassengerSpawnDistribution(newPassenger.getPassengerType())).getRandomWeightedElement();
		position = MapUtil.ensureThatRandomPointIsWithinMap(spawnPoint);
		position = MapUtil.projectPointNextToRoad(position, 15f);
		Vector distanceVector = position.substractN(newPassenger.getDestination().getPosition());
		// Points under 200 units from the destination or with x above 340 and y above 625 are
		// rejected; the loop has no attempt limit.
		if (distanceVector.length() < 200)
			cont = true;
		if (position.getX() > 340 && position.getY()>625)
			cont = true;
		} while(cont);
		newPassenger.setPosition(position);
		World.get().addWorldObject(newPassenger);
		logger.info("Spawned "+ newPassenger+" at "+ position);
		
	}
	
	public static void delete(){
		assert instance != null : "there is no instance to delete)";
		instance = null;
	}

}

/*
 * Defines a tourist passenger that earns bonus money for each new museum passed while riding. On
 * every inside action it looks up museums near its taxi. The first lookup only records them, so
 * museums near the pickup point pay nothing. Each museum seen later is paid once: the amount is
 * added to the statistics and to the player's bonus, and a text appears.
 */
package com.valnetro.taxii.world.objects;

import com.valnetro.random.Randomizer;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.World;
import com.valnetro.util.GameParameters;
import com.valnetro.util.TaxiUtil;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

public class Tourist extends Passenger {
	
	private List<POI> visitedPOIs;
	private boolean firstPOIVist;

	public Tourist() {
		super("res/graphics/ingame/passenger/passengerTourist.png", PassengerType.TOURIST);
		
		this.setMoneyMultiplicator(1);
		// The lifetime is the average plus a random value times 10 minus 5; a random value of 0.5
		// gives exactly 30.
		this.setLifeTime(GameParameters.AVERAGE_PASSENGER_LIFE_TIME + ((Randomizer.get().nextFloat() * 10) - 5));
		this.visitedPOIs = new ArrayList<POI>();
		this.firstPOIVist = true;
	}
	

	@Override
	public void doInsideActions(){
		super.doInsideActions();
		
		
		// The lookup uses the taxi's current position, so this only works while the tourist is
		// inside a taxi.
		List<POI> pois = World.get().getMap().getNearbyPOI(this.getTaxi().getPosition(),
				POIType.MUSEUM, this.visitedPOIs);

		if(this.firstPOIVist){
			this.visitedPOIs.addAll(pois);
			this.firstPOIVist = false;
		} else {
			for(POI poi : pois){
				// visitedPOIs makes each museum pay at most once for this tourist.
				if(!this.visitedPOIs.contains(poi)){
					logger.debug(this + " payed bonus for museum");
					this.visitedPOIs.add(poi);
					int bonus = GameParameters.TOURIST_BONUS_MONEY;
					Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY_TOURIST_BONUS, bonus);
					PlayerState.get().receiveBonus(bonus);
					// (taxi - poi) * 0.5 + poi is the midpoint between taxi and museum; taxi
					// (100,0) and museum (0,0) give (50,0).
					Vector textPosition = this.getTaxi().getPosition().substractN(poi.getPosition()).multiply(0.5f).add(poi.getPosition());
					TemporaryTextUI.get().showNewText("Tourist Attraction: +" 
							+ TaxiUtil.createMoneyString(GameParameters.TOURIST_BONUS_MONEY), textPosition);
					
				}
			}
		}
	}
	
	
	public void visitNearbyPOI(){
	}


}

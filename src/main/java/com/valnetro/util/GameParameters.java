/*
 * Central constants for the game's speeds, map size, day times, traffic, passengers and prices.
 * The only computation is the two size helpers and getPriceFor, which raises a taxi's price with
 * the number of that type already owned.
 */
package com.valnetro.util;

import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.world.objects.TaxiType;

public class GameParameters {
	
	//POI
	public static final float POI_EFFECTIVE_RADIUS = 20;
	
	//TAXI
	public static final float TAXI_VELOCITY = 60;
	/**
	 * All three multipliers are 1, so every taxi type moves at TAXI_VELOCITY.
	 */
	public static final float NORMAL_TAXI_VELOCITY_MULTIPLIER = 1;
	public static final float LIMOUSINE_TAXI_VELOCITY_MULTIPLIER = 1f;
	public static final float PICKUP_TAXI_VELOCITY_MULTIPLIER = 1f;
	
	public static final int MAX_TAXI_SLOTS = 5;
	//GENERAL
	public static final float MAX_DELTA_TIME = 0.1f;
	public static final float ADDITIONAL_USER_INPUT_MARGIN = 15;
	/**
	 * Menu buttons get the same extra input margin as other touch targets.
	 */
	public static final float ADDITIONAL_MENU_BUTTON_MARGIN = ADDITIONAL_USER_INPUT_MARGIN;
	public static final int NO_DRAG_INACCURACY_RADIUS = 5;
	public static final float MAP_SCALING_FACTOR = 0.9f; // 10% border size
	public static final int MAP_INITIAL_WIDTH = 400;
	public static final int MAP_INITIAL_HEIGHT = 700;
	/**
	 * The desktop window has the same size as the initial map.
	 */
	public static final int DESKTOP_WIDTH = MAP_INITIAL_WIDTH;
	public static final int DESKTOP_HEIGHT = MAP_INITIAL_HEIGHT;
	public static final int GAME_DAY_DURATION = 8;
	/**
	 * The game day runs from 6:00 to 21:00.
	 */
	public static final int GAME_DAY_BEGIN_HOUR = 6;
	public static final int GAME_DAY_BEGIN_MINUTE = 0;
	public static final int GAME_DAY_END_HOUR = 21;
	public static final int GAME_DAY_END_MINUTE = 0;
	
	//TRAFFIC
	public static final float NO_TRAFFIC_SPEED = 1;
	/**
	 * Traffic speeds fall from 1 with no traffic to 0.5, 0.3 and 0.1 at an accident.
	 */
	public static final float LIGHT_TRAFFIC_SPEED = 0.5f;
	public static final float HEAVY_TRAFFIC_SPEED = 0.3f;
	public static final float TRAFFIC_CHANGE_SPEED = 0.01f;
	public static final int MIN_TRAFFIC_OBJECTS = 1;
	public static final int MAX_TRAFFIC_OBJECTS = 3;
	public static final float ACCIDENT_SPEED = 0.1f;
	
	//PASSENGER
	public static final int MAXIMAL_PASSENGER_COUNT_PER_TAXI = 3;
	public static final int MINIMAL_PASSENGER_COUNT = 3;
	public static final int INITIAL_PASSENGER_COUNT = 4;
	public static final float STANDARD_PASSENGER_MONEY_MULTIPLICATOR = 0.05f;
	public static final float PASSENGER_SPAWN_RATIO = 0.050f;
	/**
	 * The three rush-hour shares sum to 0.05 + 0.75 + 0.20 = 1.
	 */
	public static final Float RUSH_HOUR_TOURIST = 0.05f;
	public static final Float RUSH_HOUR_BUSINESSMAN = 0.75f;
	public static final Float RUSH_HOUR_NORMAL = 0.20f;
	public static final float AVERAGE_PASSENGER_LIFE_TIME = 30;
	public static final float PASSENGER_LIFE_BAR_WIDTH = 15.0f;
	public static final float PASSENGER_LIFE_BAR_HEIGHT = 5.0f;

	//PASSENGER TYPES
public static final float NORMALSPAWN = 0.5f;
/**
 * Normal, tourist and businessman spawn shares sum to 1.
 */
public static final float TOURISTSPAWN = 0.3f;
public static final float BUSINESSMANSPAWN = 0.2f;

//PASSENGER MULTIPLICATORS
public static final float NORMAL_MULTIPLICATOR = 1;
public static final float TOURIST_MULTIPLICATOR = 1;
public static final float BUSINESSMAN_MULTIPLICATOR = 1;

//TOURITST
public static final float TOURIST_MUSEUM_SPAWN_PROBABILITY = 0.5f;
/**
 * In each passenger group below, the four spawn values sum to 1, and so do the four deliver
 * values.
 */
public static final float TOURIST_MUSEUM_DELIVER_PROBABILITY = 0.4f;
public static final float TOURIST_OFFICE_SPAWN_PROBABILITY = 0.0f;
public static final float TOURIST_OFFICE_DELIVER_PROBABILITY = 0.0f;
public static final float TOURIST_HOTEL_SPAWN_PROBABILITY = 0.4f;
public static final float TOURIST_HOTEL_DELIVER_PROBABILITY = 0.5f;
public static final float TOURIST_NONE_SPAWN_PROBABILITY = 0.1f;
public static final float TOURIST_NONE_DELIVER_PROBABILITY = 0.1f;
/**
 * Paid by Tourist once for each new museum seen.
 */
public static final int TOURIST_BONUS_MONEY = 5;

//BUSIENSSMAN
public static final float BUSINESSMAN_MUSEUM_SPAWN_PROBABILITY = 0.0f;
public static final float BUSINESSMAN_MUSEUM_DELIVER_PROBABILITY = 0.0f;
public static final float BUSINESSMAN_OFFICE_SPAWN_PROBABILITY = 0.5f;
public static final float BUSINESSMAN_OFFICE_DELIVER_PROBABILITY = 0.3f;
public static final float BUSINESSMAN_HOTEL_SPAWN_PROBABILITY = 0.3f;
public static final float BUSINESSMAN_HOTEL_DELIVER_PROBABILITY = 0.4f;
public static final float BUSINESSMAN_NONE_SPAWN_PROBABILITY = 0.2f;
public static final float BUSINESSMAN_NONE_DELIVER_PROBABILITY = 0.3f;
public static final int BUSINESSMAN_BONUS_MONEY = 10;

//NORMAL
public static final float NORMAL_MUSEUM_SPAWN_PROBABILITY = 0.1f;
public static final float NORMAL_MUSEUM_DELIVER_PROBABILITY = 0.1f;
public static final float NORMAL_OFFICE_SPAWN_PROBABILITY = 0.0f;
public static final float NORMAL_OFFICE_DELIVER_PROBABILITY = 0.0f;
public static final float NORMAL_HOTEL_SPAWN_PROBABILITY = 0.1f;
public static final float NORMAL_HOTEL_DELIVER_PROBABILITY = 0.1f;
public static final float NORMAL_NONE_SPAWN_PROBABILITY = 0.8f;
public static final float NORMAL_NONE_DELIVER_PROBABILITY = 0.8f;


	
	//PLAYERSTATE
	public static final int STARTING_MONEY = 0;
	public static final int PRICE_FIRST_NORMAL_TAXI = 600;
	public static final int PRICE_LIMOUSINE_TAXI = 3000;
	public static final int PRICE_PICKUP_TAXI = 5000;

	/**
	 * The percentage is a fraction: 0.5 gives 400 * 0.5 = 200.
	 */
	public static float getPercentageOfGameWidth(float percentage) {
		return MAP_INITIAL_WIDTH * percentage;
	}
	public static float getPercentageOfGameHeight(float percentage) {
		return MAP_INITIAL_HEIGHT * percentage;
	}

	/**
	 * Gets the price for the taxi which will be unlocked
	 */
	public static int getPriceFor(TaxiType taxi) {
		// Returns -1 for a type with no case.
		int price = -1;
		switch (taxi) {
			case LimousineTaxi :
				int limiTaxiCount = PlayerState.get().getOwnedTaxis().get(TaxiType.LimousineTaxi);
				// Each limousine already owned multiplies the price by 4: 3000 with none, 12000
				// with one, 48000 with two.
				price = PRICE_LIMOUSINE_TAXI * (int) Math.pow(4, limiTaxiCount);
				break;
			case PickupTaxi :
				int pickupTaxiCount = PlayerState.get().getOwnedTaxis().get(TaxiType.PickupTaxi);
				price = PRICE_PICKUP_TAXI * (int) Math.pow(4, pickupTaxiCount);
				break;
			case NormalTaxi :
				int normTaxiCount = PlayerState.get().getOwnedTaxis().get(TaxiType.NormalTaxi);
				// the exponent for normal taxis is the owned count minus one
				price = PRICE_FIRST_NORMAL_TAXI * (int) Math.pow(4, normTaxiCount - 1);
				break;
			default :
				price = -1;
		}
		return price;
	}
}

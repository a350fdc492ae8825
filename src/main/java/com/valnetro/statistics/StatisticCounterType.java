/*
 * Lists the statistics the game counts, each with a display name returned by toString, a unit
 * suffix and a flag for whether it is shown as a highscore.
 */
package com.valnetro.statistics;

public enum StatisticCounterType {
	/**
	 * getUnit returns unit strings unchanged: " miles" and " seconds" carry their own leading
	 * space, while "€" and the empty unit carry none.
	 */
	EARNED_MONEY("Earned Money", "€", true),
	EARNED_MONEY_TOURIST_BONUS("Earned Tourist Bonus", "€", true),
	EARNED_MONEY_BUSINESSMAN_BONUS("Earned Businessmen Tips", "€", true),
	EARNED_MONEY_LUXURY_BONUS("Earned Luxury Bonus", "€", true),
	TAXI_DRIVEN_DISTANCE("Distance Driven", " miles", true),
	TAXI_TIME_IDLE("Taxi Idle Time"," seconds", false),
	TAXI_TIME_ACTIVE("Taxi Active Time"," seconds", false),
	TAXI_TIME_SLOWED("Taxi Slowed Time"," seconds", false),
	TAXI_TIME_SLOWED_LIGHT("Taxi Slowed in light traffic"," seconds", false),
	TAXI_TIME_SLOWED_HEAVY("Taxi Slowed in medium traffic"," seconds", false),
	TAXI_TIME_SLOWED_ACCIDENT("Taxi Slowed in heavy traffic"," seconds", false),
	MISSED_PASSENGERS("Missed Passengers", "", false),
	MISSED_PASSENGER_TOURIST("Missed Tourists", "", false),
	MISSED_PASSENGER_BUSINESSMAN("Missed Buisnessman", "", false),
	MISSED_PASSENGER_NORMAL("Missed Average Joe", "", false),
	DELIVERED_PASSENGERS("Delivered Passengers", "", true),
	DELIVERED_PASSENGER_TOURIST("Delivered Tourists", "", true),
	DELIVERED_PASSENGER_BUSINESSMAN("Delivered Buisnessman", "", true),
	DELIVERED_PASSENGER_NORMAL("Delivered Average Joe", "", false);



	private String name;
	private String unit;
	private boolean showAsHighscore;
	
	private StatisticCounterType(String name, String unit, boolean showAsHighscore) {
		this.name = name;
		this.unit = unit;
		this.showAsHighscore = showAsHighscore;
	}

	/**
	 * Returns the display name rather than the constant name, so code matching on toString text
	 * sees strings such as "Taxi Idle Time".
	 */
	@Override
	public String toString() {
		return name;
	}
	
	public boolean ShowAsHighscore(){
	    return showAsHighscore;
    }

	public String getUnit(){
		return unit;
	}
}

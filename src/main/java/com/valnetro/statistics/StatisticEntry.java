package com.valnetro.statistics;

public class StatisticEntry {

	/**
	 * The ID for the next statistic entry to be created.
	 */
	private static int nextID = 0;
	
	/**
	 * The current value of the statistic
	 */
	private float value = 0.0f;
	
	/**
	 * The unique ID of this statistic entry.
	 */
	private int ID;
	
	/**
	 * The type of the counter
	 */
	private StatisticCounterType counterType;
	
	/**
	 * Creates a new and unique statistic entry with the given type.
	 * 
	 * @param type the type of the counter
	 * @return the newly created statistic entry.
	 */
	public static StatisticEntry createNew(StatisticCounterType type) {
		// IDs are shared by all entries in the process and rise by one per entry. Counters, today
		// and overall entries all draw from this sequence.
		return new StatisticEntry(nextID++, type);
	}
	
	/**
	 * Sets the next ID for a new statistic entry, used when loading from a savegame.
	 * @param nextID the ID for the next statistic entry
	 */
	static void setNextID(int nextID) {
		// Statistics.load sets this one past the highest loaded ID.
		StatisticEntry.nextID = nextID;
	}
	
	/**
	 * Private constructor.
	 */
	private StatisticEntry() {
	}
	
	private StatisticEntry(int ID, StatisticCounterType type) {
		this.ID = ID;
		this.counterType = type;
	}
	
	public int getID() {
		return ID;
	}
	
	public StatisticCounterType getType() {
		return counterType;
	}
	
	public float getValue() {
		return value;
	}
	
	public void increase(float amount) {
		// There is no bound check, so negative amounts lower the value.
		value += amount;
	}
	
}

package com.valnetro.statistics;

import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The statistics class is responsible for counting and saving the statistics
 * that are collected in-game.
 */
public class Statistics implements Saveable {
	
	public static final String DAILY_BEST_IDENTIFIER = "dailyBest";
	public static final String OVERALL_STATISTIC_ID_IDENTIFIER = "overallStatisticIDs";
	public static final String STATISTIC_ENTRIES_IDENTIFIER = "statisticEntries";
	public static final String TODAY_STATISTIC_ID_IDENTIFIER = "todayStatisticIDs";

	/**
	 * Singleton instance.
	 */
	private static Statistics instance;
	
	/**
	 * The logger for this class.
	 */
	static final Logger logger = LoggerFactory.getLogger(Statistics.class);
	
	/**
	 * All statistics that are currently being counted, this includes the
	 * today and overall entries.
	 */
	private Map<Integer, StatisticEntry> activeStatistics;
	
	/**
	 * The "global" statistics that are saved as history.
	 */
	private ArrayList<StatisticEntry> overallStatistics;
	
	/**
	 * The "current day" statistics.
	 */
	private ArrayList<StatisticEntry> todayStatistics;
	
	/**
	 * The daily best statistics, this map will only contain objects from the todays statistics.
	 */
	private Map<StatisticCounterType, StatisticEntry> dailyBestStatistics;
	
	/**
	 * Creates the singleton instance of this class or does nothing if the singleton was already created.
	 */
	public static Statistics initiate() {
		// With assertions disabled, a second call returns the existing instance instead of
		// failing.
		assert (instance == null) : "PlayerState has already been initiated.";
		if (instance == null) {
			instance = new Statistics();
		}
		return instance;
	}

	/**
	 * Deletes the singleton instance of this class or does nothing if the
	 * singleton has already been deleted.
	 */
	public static void delete() {
		assert (instance != null) : "Can not delete a PlayerState that has not been initiated, yet.";

		instance = null;
	}

	/**
	 * 
	 * @return the static instance of this class, if it was already initiated,
	 *         null otherwise
	 */
	public static Statistics get() {
		assert (instance != null) : "Can not delete a PlayerState that has not been initiated, yet.";

		return instance;
	}
	
	/**
	 * 
	 * @return true if the singleton of this class has been instantiated, false otherwise.
	 */
	public static boolean exist() {
		return instance != null;
	}
	
	/**
	 * Creates the statistics with entries for all counter types.
	 */
	public Statistics() {
		activeStatistics = new HashMap<Integer, StatisticEntry>();
		
		overallStatistics = new ArrayList<StatisticEntry>();
		todayStatistics = new ArrayList<StatisticEntry>();
		dailyBestStatistics = new HashMap<StatisticCounterType, StatisticEntry>();
		
		ensureStatisticExistence();
	}
	
	/**
	 * Starts a new counter of the specified type and returns an ID for the counter
	 * @param type The StatisticCounterType of the new counter
	 * @return The ID that needs to be passed to stopCounter to terminate it
	 */
	public int startCounter(StatisticCounterType type){
		// The counter joins activeStatistics, so increaseCount feeds it, and save writes it, until
		// stopCounter removes it.
		StatisticEntry entry = StatisticEntry.createNew(type);
		activeStatistics.put(entry.getID(), entry);
		return entry.getID();
	}

	/**
	 * Stops the counter with the given ID and returns the value. Passes -1 if the given ID is invalid.
	 * @param ID The ID returned from startCounter
	 * @param type The StatisticCounterType to be verified
	 * @return The total value, -1 if the ID is invalid
	 */
	public float stopCounter(int ID, StatisticCounterType type){
		StatisticEntry entry = activeStatistics.get(ID);
		// With assertions disabled, an unknown ID yields -1, and a wrong type is not checked at
		// all: the entry is still removed and its value returned.
		assert (entry != null) : "invalid Id given";
		if(entry == null){
			return -1f;
		}
		assert (entry.getType() == type) : "given id does not match the type";
        activeStatistics.remove(ID);
		return entry.getValue();
	}

	/**
	 * Get the current value of the counter with the given ID. Passes -1 if the given ID is invalid.
	 * @param ID The ID returned from startCounter
	 * @param type The StatisticCounterType to be verified
	 * @return The total value, -1 if the ID is invalid
	 */
	public float getCounterValue(int ID, StatisticCounterType type){
		StatisticEntry entry = activeStatistics.get(ID);
		assert (entry != null) : "invalid Id given";
		if(entry == null){
			return -1f;
		}
		assert (entry.getType() == type) : "given id does not match the type";

		return entry.getValue();
	}
	
	/**
	 * Returns the value for a given type from the overall statistics map. If the
	 * type can not be found, -1 is returned and an assertion error will be thrown.
	 * @param type The type to search for.
	 * @return The current value of the overall statistics or -1 if the type was unknown.
	 */
	public float getValueOverall(StatisticCounterType type) {
		// Every type normally has an entry because ensureStatisticExistence runs in the
		// constructor, at day end and after load. The -1 only appears when one is missing.
		for(StatisticEntry entry : overallStatistics){
			if(entry.getType() == type){
				return entry.getValue();
			}
		}
		assert(false) : "error type is not known in global";
		return -1f;
	}
	
	/**
	 * Returns the value for a given type from the statistics of today. If the
	 * type can not be found, -1 is returned and an assertion error will be thrown.
	 * @param type The type to search for.
	 * @return The current value of the statistics from today or -1 if the type was unknown.
	 */
	public float getValueToday(StatisticCounterType type) {
		for(StatisticEntry entry : todayStatistics){
			if(entry.getType() == type){
				return entry.getValue();
			}
		}
		assert(false) : "error type is not known in today";
		return -1f;
	}

	/**
	 * Returns the value for a given type from the statistics of today formatted to have either no decimals or two.
	 * @param type The type to search for.
     * @return The formated value as a String
     */
	public String getValueFormattedToday(StatisticCounterType type) {
		float value = getValueToday(type);
		// Values within 1e-7 of their truncation print as integers: 12.0 gives "12" and 12.5 gives
		// "12.50". Since the cast truncates toward zero, -3.0 prints "-3".
		if (Math.abs(value - (int)value) < 0.0000001) {
			return String.format("%d", (int) value);
		} else {
			return String.format("%.2f", value);
		}
	}
	/**
	 * Returns the value for a given type from the overall statistics formatted to have either no decimals or two.
	 * @param type The type to search for.
	 * @return The formated value as a String
	 */
	public String getValueFormattedOverall(StatisticCounterType type) {
		float value = getValueOverall(type);
		if (Math.abs(value - (int)value) < 0.0000001) {
			return String.format("%d", (int) value);
		} else {
			return String.format("%.2f", value);
		}
	}
	
	/**
	 * Returns the daily best value for a given type it exists, or 0 when it doesn't.
	 * @param type The type to search for.
	 * @return The current value of the daily best map or 0.
     */
	public float getDailyBest(StatisticCounterType type) {
	    // Types with no finished day yet read 0, not -1.
	    return dailyBestStatistics.containsKey(type) ? dailyBestStatistics.get(type).getValue() : 0f;
    }

	/**
	 * Increases the counters with the given type by 1.
	 */
	public void increaseCount(StatisticCounterType type) {
		increaseCount(type, 1);
	}
	
	/**
	 * Increases all counters with the given type by the given amount.
	 * @param type The type of the counters to increase
	 * @param increaseAmount The amount to add
	 */
	public void increaseCount(StatisticCounterType type, float increaseAmount) {
		// One event raises every active entry of the type at once: today, overall and any started
		// counters.
		for (StatisticEntry entry : activeStatistics.values()) {
			if(entry.getType() == type){
				entry.increase(increaseAmount);
			}
		}
		
		// This filters by label text, not by enum constant. Only types that pass read their today
		// value here.
		if(!type.toString().contains("Taxi") && !type.toString().contains("Driven")) {
			float value = getValueToday(type);
			logger.debug(String.format(type.toString() + " : %.2f (%+.2f)", value, increaseAmount));
		}
	}
	
	/**
	 * Method to be executed at the end of every simulation day
	 */
	public void onDayEnd(){
		//update the all ready occurred day stats and get new day stats
		for(StatisticEntry entry : todayStatistics){
			// The entry object itself is kept, not a copy of its value. Because it leaves
			// activeStatistics right after, its value stays frozen. With strict >, a tie keeps the
			// earlier day.
			if(!dailyBestStatistics.containsKey(entry.getType()) ||
					entry.getValue() > dailyBestStatistics.get(entry.getType()).getValue()){
				dailyBestStatistics.put(entry.getType(), entry);
			}
			activeStatistics.remove(entry.getID());
		}
		todayStatistics.clear();

		// Creates fresh zero entries for the new day. Overall entries are untouched and stay
		// active.
		ensureStatisticExistence();
	}
	
	/**
	 * Ensures that {@link #todayStatistics} and {@link #overallStatistics} have
	 * entries for all {@link StatisticCounterType}s.
	 */
	protected void ensureStatisticExistence() {
		Set<StatisticCounterType> missingTodayTypes = new HashSet<StatisticCounterType>();
		Set<StatisticCounterType> missingOverallTypes = new HashSet<StatisticCounterType>();
		
		for(StatisticCounterType type : StatisticCounterType.values()) {
			missingTodayTypes.add(type);
			missingOverallTypes.add(type);
		}
		
		for(StatisticEntry entry : todayStatistics) {
			missingTodayTypes.remove(entry.getType());
		}
		
		for(StatisticEntry entry : overallStatistics) {
			missingOverallTypes.remove(entry.getType());
		}
		
		// New entries are created in enum order, alternating today and overall, so their IDs
		// interleave.
		for(StatisticCounterType type : StatisticCounterType.values()) {
			if(missingTodayTypes.contains(type)) {
				StatisticEntry todayEntry = StatisticEntry.createNew(type);
				todayStatistics.add(todayEntry);
				activeStatistics.put(todayEntry.getID(), todayEntry);
			}
			
			if(missingOverallTypes.contains(type)) {
				StatisticEntry overallEntry = StatisticEntry.createNew(type);
				overallStatistics.add(overallEntry);
				activeStatistics.put(overallEntry.getID(), overallEntry);
			}
		}
	}
	
	@Override
	public void save(IOData savegame) throws IOFailedException {
		// Only IDs are written for the two lists. The entries themselves are saved once through
		// activeStatistics, and load rebuilds the lists by matching IDs. Daily-best entries are
		// saved separately because they are no longer active.
		List<Integer> overallStatisticIDs = new ArrayList<Integer>(overallStatistics.size());
		for(StatisticEntry entry : overallStatistics) {
			overallStatisticIDs.add(entry.getID());
		}
		
		List<Integer> todayStatisticIDs = new ArrayList<Integer>(todayStatistics.size());
		for(StatisticEntry entry : todayStatistics) {
			todayStatisticIDs.add(entry.getID());
		}
		
		savegame.saveCollection(OVERALL_STATISTIC_ID_IDENTIFIER, overallStatisticIDs, Integer.class);
		savegame.saveCollection(TODAY_STATISTIC_ID_IDENTIFIER, todayStatisticIDs, Integer.class);
		
		savegame.saveMap(STATISTIC_ENTRIES_IDENTIFIER, activeStatistics, Integer.class, StatisticEntry.class);
		savegame.saveMap(DAILY_BEST_IDENTIFIER, dailyBestStatistics, StatisticCounterType.class, StatisticEntry.class);
		
	}

	@Override
	public void load(IOData savegame) throws IOFailedException {
		// If any of these three keys is absent, the current state is kept unchanged. The
		// daily-best map is optional.
		if(savegame.contains(OVERALL_STATISTIC_ID_IDENTIFIER) &&
				savegame.contains(TODAY_STATISTIC_ID_IDENTIFIER) &&
				savegame.contains(STATISTIC_ENTRIES_IDENTIFIER)) {
			
			if(savegame.contains(DAILY_BEST_IDENTIFIER)){
				dailyBestStatistics = savegame.loadMap(DAILY_BEST_IDENTIFIER);
			}
			activeStatistics = savegame.loadMap(STATISTIC_ENTRIES_IDENTIFIER);
			
			todayStatistics.clear();
			List<Integer> todayStatisticIDs = savegame.loadCollection(TODAY_STATISTIC_ID_IDENTIFIER);
			// The lists are rebuilt in map iteration order, not saved order. Lookups match by type
			// only, so the order does not matter.
			for(StatisticEntry entry : activeStatistics.values()) {
				if(todayStatisticIDs.contains(entry.getID())) {
					todayStatistics.add(entry);
				}
			}
			
			overallStatistics.clear();
			List<Integer> overallStatisticIDs = savegame.loadCollection(OVERALL_STATISTIC_ID_IDENTIFIER);
			for(StatisticEntry entry : activeStatistics.values()) {
				if(overallStatisticIDs.contains(entry.getID())) {
					overallStatistics.add(entry);
				}
			}
			
			// Starting at 0 means an empty map gives a next ID of 1.
			int maxID = 0;
			for(Integer id : activeStatistics.keySet()) {
				maxID = Math.max(maxID, id);
			}
			
			StatisticEntry.setNextID(maxID+1);
			
			// Adds fresh entries for any type that has no today or overall entry in the loaded
			// data, with IDs past the loaded ones.
			ensureStatisticExistence();
		}
	}

}

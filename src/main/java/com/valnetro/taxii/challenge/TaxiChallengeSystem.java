/*
 * Holds the game's single ChallengeSystem and the list of active challenges, as a singleton
 * created by initiate and removed by delete. createChallenges fills the ChallengeSystem with a
 * fixed catalogue of statistic-based challenges and then ends its initialization.
 * pickNewChallenges draws a set of them into the active list, and clearActiveChallenges empties
 * that list so another pick is allowed. save and load write and read both fields under fixed keys.
 */
package com.valnetro.taxii.challenge;

import com.valnetro.challenge.Challenge;
import com.valnetro.challenge.ChallengePart;
import com.valnetro.challenge.ChallengeSystem;
import com.valnetro.challenge.LinearFloatScaling;
import com.valnetro.challenge.TaxiPrecondition;
import com.valnetro.challenge.comparator.GreaterEqualsFloatComparator;
import com.valnetro.challenge.metric.StatisticsMetric;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.taxii.world.objects.TaxiType;

import java.util.ArrayList;
import java.util.List;

public class TaxiChallengeSystem implements Saveable {
	private static TaxiChallengeSystem instance;
	private ChallengeSystem challengeSystem;
	private List<Challenge> activeChallenges;

	/**
	 * Private, so instances come from initiate(), which starts with an empty catalogue and no
	 * active challenges.
	 */
	private TaxiChallengeSystem() {
		challengeSystem = new ChallengeSystem();
		activeChallenges = new ArrayList<>();
	}

	public static TaxiChallengeSystem initiate(TaxiChallengeSystem challengeSystem) {
		assert instance == null : "TaxiChallengeSystem already has been initialized";
		instance = challengeSystem;
		return instance;
	}

	public static TaxiChallengeSystem initiate() {
		return initiate(new TaxiChallengeSystem());
	}

	public static void delete() {
		assert instance != null : "Can not delete a TaxiChallengeSystem that has not been initiated, yet.";
		instance = null;
	}

	public static TaxiChallengeSystem get() {
		assert instance != null : "TaxiChallengeSystem has not been initialized";
		return instance;
	}

	/**
	 * Must run once, before the ChallengeSystem is marked initialized, because each addChallenge
	 * below happens before finishInitialization.
	 */
	public void createChallenges() {
		assert !challengeSystem.hasFinishedInitialization() : "challenge system has already been initialized";
		// earn money
		Challenge newChallenge = new Challenge();
		// Each challenge pairs a StatisticsMetric on one counter with a greater-or-equal
		// comparison and a LinearFloatScaling. The blocks below repeat this pattern with a
		// different counter, text and pair of numbers.
		ChallengePart<Float> earnMoney = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.EARNED_MONEY, true, "earn", "€"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(500f, 250f));
		newChallenge.add(earnMoney);
		// Every single-part challenge here passes -1, except the traffic one, which passes 5, as
		// does the multi-part challenge.
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);

		// tourist bonus
		newChallenge = new Challenge();
		ChallengePart<Float> earnTouristBonus = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.EARNED_MONEY_TOURIST_BONUS, true, "earn", "€ tourist bonus"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(40f, 20f));
		newChallenge.add(earnTouristBonus);
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);

		// luxury
		newChallenge = new Challenge();
		ChallengePart<Float> earnLuxuryBonus = new ChallengePart<>(new StatisticsMetric(
				StatisticCounterType.EARNED_MONEY_LUXURY_BONUS, true, "earn", "€ luxury bonus with a limousine"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(100f, 50f));
		newChallenge.add(earnLuxuryBonus);
		// This is the only challenge in the catalogue with a precondition, and it is tied to the
		// LimousineTaxi type.
		newChallenge.setPrecondition(new TaxiPrecondition(TaxiType.LimousineTaxi));
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);

		// businessman
		newChallenge = new Challenge();
		ChallengePart<Float> earnBusinessmanBonus = new ChallengePart<>(new StatisticsMetric(
				StatisticCounterType.EARNED_MONEY_BUSINESSMAN_BONUS, true, "earn", "€ tips from businessmen"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(50f, 30f));
		newChallenge.add(earnBusinessmanBonus);
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);


		// deliver passengers
		newChallenge = new Challenge();
		ChallengePart<Float> deliverPassengers = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.DELIVERED_PASSENGERS, true, "deliver", " passengers"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(10f, 5f));
		newChallenge.add(deliverPassengers);
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);
		// deliver tourist
		newChallenge = new Challenge();
		ChallengePart<Float> deliverTourists = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.DELIVERED_PASSENGER_TOURIST, true, "deliver", " tourists"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(5f, 3f));
		newChallenge.add(deliverTourists);
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);
		// deliver businessmen
		newChallenge = new Challenge();
		ChallengePart<Float> deliverBusinessman = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.DELIVERED_PASSENGER_BUSINESSMAN, true, "deliver", " businessmen"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(5f, 3f));
		newChallenge.add(deliverBusinessman);
		newChallenge.setMaxIteration(-1);
		challengeSystem.addChallenge(newChallenge);
		// traffic jam
		newChallenge = new Challenge();
		ChallengePart<Float> driveInTraffic = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.TAXI_TIME_SLOWED, true, "drive", " seconds in traffic"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(20f, 20f));
		newChallenge.add(driveInTraffic);
		newChallenge.setMaxIteration(5);
		challengeSystem.addChallenge(newChallenge);

		// Multi parts challenge
		newChallenge = new Challenge();
		// One Challenge with two parts, on the businessman and tourist delivery counters. It uses
		// smaller numbers than the single-part delivery challenges above.
		ChallengePart<Float> deliverBusinessman2 = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.DELIVERED_PASSENGER_BUSINESSMAN, true, "deliver", " businessmen"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(3f, 2f));
		ChallengePart<Float> deliverTourist2 = new ChallengePart<>(
				new StatisticsMetric(StatisticCounterType.DELIVERED_PASSENGER_TOURIST, true, "deliver", " tourist"),
				new GreaterEqualsFloatComparator(), new LinearFloatScaling(3f, 2f));
		newChallenge.add(deliverBusinessman2);
		newChallenge.add(deliverTourist2);
		newChallenge.setMaxIteration(5);
		challengeSystem.addChallenge(newChallenge);
		// Called only after every challenge has been added.
		challengeSystem.finishInitialization();
	}

	public ChallengeSystem getChallengeSystem() {
		return challengeSystem;
	}

	@Override
	public void save(IOData savegame) throws IOFailedException {
		savegame.save("challengeSystem", challengeSystem);
		savegame.saveCollection("activeChallenges", activeChallenges, Challenge.class);
	}

	@Override
	public void load(IOData savegame) throws IOFailedException {
		
		// A savegame without this key leaves both fields as they are, which for a fresh instance
		// is an empty catalogue and an empty active list.
		if (savegame.contains("challengeSystem")) {
			challengeSystem = savegame.load("challengeSystem");
			activeChallenges = savegame.loadCollection("activeChallenges");
		}
	}

	public List<Challenge> getActiveChallenges() {
		return activeChallenges;
	}

	/**
	 * The assertion requires the active list to be emptied first. The result replaces the field
	 * with the list returned by ChallengeSystem.
	 */
	public List<Challenge> pickNewChallenges(int amount) {
		assert !hasActiveChallenges() : "already challenges active";
		activeChallenges = challengeSystem.pickNewChallenges(amount);
		return activeChallenges;
	}

	/**
	 * Clears the list in place. Callers still holding the list from getActiveChallenges or
	 * pickNewChallenges see it empty as well.
	 */
	public void clearActiveChallenges() {
		activeChallenges.clear();
	}

	public boolean hasActiveChallenges() {
		return activeChallenges.size() != 0;
	}

	public boolean hasFinishedInitialization() {
		return challengeSystem.hasFinishedInitialization();
	}

}

package com.valnetro.taxii.ctrl;

import com.badlogic.gdx.graphics.Color;
import com.google.common.collect.Lists;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.PathElement;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.objects.LimousineTaxi;
import com.valnetro.taxii.world.objects.NormalTaxi;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.PickupTaxi;
import com.valnetro.taxii.world.objects.Taxi;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.GameParameters;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton holding money, taxi counts and selection, persisted through Saveable. It must be
 * initiated before get() and deleted before it is initiated again.
 */
public class PlayerState implements Saveable {
	// singleton instance of the game class
	private static PlayerState instance;
	// logger instance
	static final Logger logger = LoggerFactory.getLogger(PlayerState.class);

	// for dev debugging
	private PathElement debugPoint = null;
	private WorldObject currentlySelectedObject = null;

	// player data
	private int money = 0;
	/**
	 * Starts at -1, so the first playAnotherDay yields 0.
	 */
	private int currentNumberOfGameDays = -1;
	private boolean tutorialPlayed = false;
	/**
	 * After construction both maps hold a key for every type set below. A get() on a missing key
	 * returns null, and unboxing that null throws.
	 */
	private Map<TaxiType, Integer> ownedTaxis = new HashMap<TaxiType, Integer>();
	private Map<TaxiType, Integer> selectedTaxis = new HashMap<TaxiType, Integer>();

	/**
	 * creates the singleton instance
	 * 
	 * @return instance of the singleton
	 */
	public static PlayerState initiate() {
		// With assertions disabled, a second call keeps and returns the existing instance instead
		// of replacing it.
		assert instance == null : "PlayerState has already been initiated.";
		if (instance == null) {
			instance = new PlayerState();
		}
		return instance;
	}

	/**
	 * deletes the current instance
	 */
	public static void delete() {
		assert instance != null : "Can not delete a PlayerState that has not been initiated, yet.";
		instance = null;
	}

	/**
	 * returns the singleton instance
	 * 
	 * @return instance of the singleton
	 */
	public static PlayerState get() {
		// With assertions disabled, this returns null before initiate or after delete.
		assert instance != null : "PlayerState has not been initiated, yet.";
		return instance;
	}

	// private constructor to prevent generation of instances
	private PlayerState() {
		// Owned counts must be set first because the selection is derived from them. The result is
		// one NormalTaxi selected and zero of the other types.
		initOwnedTaxis();
		initSelectedTaxis();
	}
		
	public WorldObject getCurrentlySelectedObject() {
	   return currentlySelectedObject;
	}
	
	/**
	 * Through this setter at most one object is flagged selected. Passing the object already
	 * selected (by equals) changes nothing, and passing null with nothing selected is a no-op.
	 */
	public void setCurrentlySelectedObject(WorldObject wObject) {
	   if (wObject == null) {
	      // if no object to select is null, any previously object is unselected
	      if (this.currentlySelectedObject != null) {
	         this.currentlySelectedObject.setSelected(false);
	         this.currentlySelectedObject = null;
	         logger.debug("Selected object is null");
	      }
	   } else if (this.currentlySelectedObject != null) {
	      if (!this.currentlySelectedObject.equals(wObject)) {
	         this.currentlySelectedObject.setSelected(false);
	         logger.debug("Switched selection from " + currentlySelectedObject);
	         this.currentlySelectedObject = wObject;
	         this.currentlySelectedObject.setSelected(true);
	         logger.debug("to " + this.currentlySelectedObject);
	      }
	   } else {
	      // select new object
	      this.currentlySelectedObject = wObject;
	      this.currentlySelectedObject.setSelected(true);
	      logger.debug("Selected " + this.currentlySelectedObject);
	   }
	}

	/**
	 * method sets number of taxis to one straightforward taxi at the beginning
	 */
	private void initOwnedTaxis() {
		ownedTaxis.put(TaxiType.NormalTaxi, 1);
		ownedTaxis.put(TaxiType.LimousineTaxi, 0);
		ownedTaxis.put(TaxiType.PickupTaxi, 0);
	}

	/**
	 * Method to buy a specific type of taxi
	 * 
	 * @param type
	 *            - specifies which taxi has been bought
	 * @return true if taxi has been bought and false if the requirements such as
	 *         money and available driver haven't been fulfilled
	 */
	public boolean buyTaxi(TaxiType type) {
		// The slot limit is compared with the count of this one type, not with the total. With 2
		// slots and 2 NormalTaxi owned, another NormalTaxi is refused even with enough money,
		// while other types can still be bought.
		if (getOwnedTaxis().get(type) >= UpgradableParameters.get().getNumTaxiSlots().get()) {
			// if there are not enough drivers for another taxi, return false
			final String msg = "You have too many taxis and \nnot enought drivers!";
			logger.info(msg);
			// show temporary text
			TemporaryTextUI.get().showNewText(msg,
					new Vector(GameParameters.getPercentageOfGameWidth(0.2f),
							GameParameters.getPercentageOfGameHeight(0.25f)), 3.0f);
			return false;
		}
		// buy taxi if the player has enough money
		if (money - GameParameters.getPriceFor(type) >= 0) {
			money -= GameParameters.getPriceFor(type);
			// try to add another taxi of the requested type to the player
			ownedTaxis.put(type, ownedTaxis.get(type) + 1);
			final String msg = type + " bought. You now have " + ownedTaxis.get(type);
			// show temporary text
			logger.info(msg);
			TemporaryTextUI.get().showNewText(msg,
					new Vector(GameParameters.getPercentageOfGameWidth(0.1f),
							GameParameters.getPercentageOfGameHeight(0.25f)), 3.0f);
			return true;
		}
		// if not show message "not enough money"
		final String msg = "You don't have enough money to buy \nthis taxi";
		logger.info(msg);
		// show temporary text
		TemporaryTextUI.get().showNewText(msg, 
				new Vector(GameParameters.getPercentageOfGameWidth(0.1f),
						GameParameters.getPercentageOfGameHeight(0.25f)), 3.0f);
		logger.info(msg);
		return false;
	}

	/**
	 * Method to sell a specific taxi
	 * 
	 * @param type
	 *            - specifies which taxi has been sold
	 */
	public void sellTaxi(TaxiType type) {
		// sell specific kind of taxi
		// the player must have this taxi
		if (ownedTaxis.get(type) >= 1) {
			// do remove a taxi
			ownedTaxis.put(type, ownedTaxis.get(type) - 1);
			// a sold taxi that was selected for the day leaves the selection too
			if (selectedTaxis.get(type) > ownedTaxis.get(type)) {
				unselectTaxi(type);
			}
		}

	}

	/**
	 * Method to get the current owned taxis
	 * 
	 * @return map with all taxis which the user already bought
	 */
	public Map<TaxiType, Integer> getOwnedTaxis() {
		// returns a map that holds the player's bought taxis
		return ownedTaxis;
	}

	/**
	 * Method initializes the map of selected taxis
	 */
	private void initSelectedTaxis() {
		/**
		 * selected taxis (user selected taxis for the game) is a copy of the
		 * ownedTaxis (all the taxis the user owns at the moment) having the
		 * following limitations/rules: - for each taxi type only a limited
		 * number of taxis can be selected (1 in the beginning, but only the
		 * number of ownedTaxis can be selected)
		 */
		for (Map.Entry<TaxiType, Integer> entry : ownedTaxis.entrySet()) {
			// each type will be selected one time, if at least one is owned
			selectedTaxis.put(entry.getKey(), 0);
			// The 0 written above gives every type a key even when none of it is owned.
			if (entry.getValue() >= 1) {
				selectedTaxis.put(entry.getKey(), 1);
			}
		}
		// if something went wrong or user really made something wrong
		if (getNumberOfSelectedTaxis() <= 0) {
			logger.debug("No taxis have been selected! How are you supposed to play?!?!?!?");
		}
	}

	/**
	 * Method used to select a taxi, this taxi must have been bought yet
	 * 
	 * @param type
	 *            the type of the taxi to be added to the selectedTaxis
	 * @return true if taxi has been selected, false if not
	 */
	public boolean selectTaxi(TaxiType type) {
		// value of owned taxis minus value of selected taxis of this type.
		// Should be greater than 0 (no own taxi, no select taxi)
		if ((ownedTaxis.get(type) - selectedTaxis.get(type)) > 0) {
			// select a taxi only if the limit of maximum selected taxis is not
			// reached yet
			if (getNumberOfSelectedTaxis() < UpgradableParameters.get().getNumTaxiSlots().get()) {
				// select taxi
				selectedTaxis.put(type, selectedTaxis.get(type) + 1);
				// A type can be selected only while owned minus selected is positive, and only
				// while the total is below the slot count. For example, with 3 slots and 3
				// selected, a fourth is refused.
				return true;
			} else {
				logger.info("The player has already selected the maximum number of taxis");
				return false;
			}
		} else {
			String string = "The player doesn't have available taxis of this type" + type;
			logger.info(string);
			return false;
		}
	}

	/**
	 * Returns the number of all selected taxis
	 * 
	 * @return the number of selected taxis
	 */
	public int getNumberOfSelectedTaxis() {
		// Sums over every type. With the initial maps the result is 1.
		int numberOfTaxis = 0;
		for (Integer value : selectedTaxis.values()) {
			// sum all the selected taxis
			numberOfTaxis += value;
		}
		return numberOfTaxis;
	}

	/**
	 * Method used to unselect a taxi
	 * 
	 * @param type
	 *            the type of the taxi to be removed from the selectedTaxis
	 */
	public void unselectTaxi(TaxiType type) {
		// unselect specific kind of taxi
		// the player must have this taxi selected
		if (selectedTaxis.get(type) >= 1) {
			// remove taxi
			selectedTaxis.put(type, selectedTaxis.get(type) - 1);
		}
	}

	/**
	 * Method returns the taxis that can be spawned the day
	 * 
	 * @return the map of available taxis
	 */
	public Map<TaxiType, Integer> getSelectedTaxis() {
		return selectedTaxis;
	}

	/**
	 * Method places all taxis that have been selected for the day around the
	 * taxi station for spawning
	 * 
	 * @return the list of spawned taxis
	 */
	public List<Taxi> spawnSelectedTaxis() {
		// declaring list of taxis and helper variables to place the taxis
		final List<Taxi> taxis = new ArrayList<Taxi>();
		// Taxis are lined up along y 205, starting at x 70 in steps of 30, so three selected taxis
		// land at x 70, 100 and 130. The row follows the map's iteration order, so the order of
		// types along it is not fixed here.
		int posX = 70;
		int posY = 205;

		// place every taxi which is selected, one by one beside another
		for (Map.Entry<TaxiType, Integer> entry : selectedTaxis.entrySet()) {
			// from every type iterate over the number of selected taxis
			for (int i = 0; i < entry.getValue(); i++) {
				// place the spawned taxi and move the position
				taxis.add(placeTaxi(entry.getKey(), posX, posY));
				posX += 30;
			}
		}
		// returns the list of spawned taxis for the day
		return taxis;
	}

	/**
	 * Method places a taxi by type and position given x and y
	 * 
	 * @param type
	 *            the type of the taxi to be spawned
	 * @param posX
	 *            x-position of the taxi to be spawned
	 * @param posY
	 *            y-position of the taxi to be spawned
	 * @return the spawned taxi
	 */
	private Taxi placeTaxi(TaxiType type, int posX, int posY) {
		// get a dummy taxi object to get type and initialize everything
		final Taxi aTaxi = getTaxiInstanceOfType(type);
		// For a type outside the switch the instance is null, and this call throws.
		aTaxi.init();
		// set the position of the taxi
		aTaxi.setPosition(posX, posY);
		// rotate the taxi flat on the street
		aTaxi.setRotation(0);
		// return the spawned taxi
		return aTaxi;
	}

	/**
	 * Method returns the instance of the owned taxi by type
	 * 
	 * @param type
	 *            the type of the taxi requested
	 * @return instance of this type of taxi
	 */
	private Taxi getTaxiInstanceOfType(TaxiType type) {
		Taxi taxi;
		switch (type) {
			// find and create a new instance of Taxi by the given type
			case NormalTaxi: {
				taxi = new NormalTaxi();
				break;
			}
			case PickupTaxi: {
				taxi = new PickupTaxi();
				break;
			}
			case LimousineTaxi: {
				taxi = new LimousineTaxi();
				break;
			}
			default: {
				// if type is not known return null
				logger.debug("The type of Taxi is not known. Returning null");
				return null;
			}
		}
		// return the generated taxi object
		return taxi;
	}

	/**
	 * method used by passengers to pay the taxi driver
	 * 
	 * @param passenger
	 *            the passenger that should pay the driver
	 * @return amount of money the passenger payed
	 */
	public int receiveMoney(Passenger passenger) {
		// This is only checked with assertions enabled; otherwise the payment is booked
		// regardless.
		assert passenger.isDelivered() : "Passenger can not pay if not already delivered";
		final int payment = passenger.getPayment();
		earnMoney(payment);
		logger.debug(passenger + " paid. Money: " + payment);
		return payment;
	}

	/**
	 * method used to pay a bonus to the player
	 * 
	 * @param bonus
	 *            the bonus to be paid to the player
	 */
	public void receiveBonus(int bonus) {
		earnMoney(bonus);
	}

	/**
	 * method used to pay an amount of money
	 * 
	 * @param amount
	 *            to be payed
	 * @return true if amount could be payed, false if to less money was
	 *         available
	 */
	public boolean pay(int amount) {
		// Paying exactly the balance is allowed and leaves 0. A larger amount leaves money
		// unchanged and returns false.
		if ((money - amount) >= 0) {
			money -= amount;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds the given amount to the player's money and counts it in the statistics
	 * 
	 * @param amount
	 */
	protected void earnMoney(int amount) {
		assert Statistics.exist() : "You shall not earn money without proper Buchhaltung";
		// With assertions disabled and no Statistics, the money is still added but not counted.
		if (Statistics.exist()) {
			Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY, amount);
		}
		this.money += amount;
	}

   /**
    * gets the current number of performed working shifts
    * 
    * @return number of working gameshifts the player has already played
    */
   public int getCurrentNumberOfGameDays() {
      return currentNumberOfGameDays;
   }
   
   /**
    * increments the number of played game days
    */
   public void playAnotherDay() {
      // counterplus one
      currentNumberOfGameDays++;
   }

	public DrawableElement getDebugPoint() {
		return debugPoint;
	}

	public void setDebugPoint(Vector position) {
		// only for debugging purposes to display on the street
		debugPoint = new PathElement(Lists.newArrayList(position, position.addN(new Vector(0, 1))));
		debugPoint.setColor(Color.CHARTREUSE);
	}

	/**
	 * return the money the player has until now
	 * 
	 * @return the money the player has
	 */
	public int getMoney() {
		return money;
	}

	public void cleanTemporaryObjects() {
	   // Clears the selected flag on the object as well as the reference.
	   setCurrentlySelectedObject(null);
	}

	/**
	 * checks whether the player has already played the tutorial level
	 * 
	 * @return true if the tutorial has already been played
	 */
	public boolean hasPlayedTutorial() {
		return tutorialPlayed;
	}
	
	/*
	 * Serialization of the PlayerState
	 */

	@Override
	public void save(IOData savegame) throws IOFailedException {
		// standard
		savegame.save("money", money);
		// tutorialPlayed is not written; load derives it instead.
		savegame.save("currentNumberOfGameDays", currentNumberOfGameDays);

		// special: savegameData of maps
		savegame.saveMap("ownedTaxis", ownedTaxis, TaxiType.class, Integer.class);
		savegame.saveMap("selectedTaxis", selectedTaxis, TaxiType.class, Integer.class);
	}

	@Override
	public void load(IOData savegame) throws IOFailedException {
		// The money key is required: if it is absent, the null result throws on unboxing. The
		// other keys are optional, and missing ones keep the constructor defaults.
		money = savegame.load("money");
		// special: savegameData of maps
		if (savegame.contains("ownedTaxis")) {
			// The loaded map replaces the default one, so types missing from the savegame have no
			// key afterwards.
			ownedTaxis = savegame.loadMap("ownedTaxis");
		}
		if (savegame.contains("selectedTaxis")) {

			selectedTaxis = savegame.loadMap("selectedTaxis");
		}
		if (savegame.contains("currentNumberOfGameDays")) {
			currentNumberOfGameDays = savegame.load("currentNumberOfGameDays");
		}
		// a loaded savegame means the tutorial has already been played
		tutorialPlayed = true;
	}
}

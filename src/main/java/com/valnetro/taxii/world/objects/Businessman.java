/*
 * Defines the business passenger, who pays for distance driven plus a fixed bonus and has a
 * shorter lifetime than average.
 */
package com.valnetro.taxii.world.objects;

import com.valnetro.random.Randomizer;
import com.valnetro.util.GameParameters;
import com.valnetro.util.TaxiUtil;

public class Businessman extends Passenger {
	
	public Businessman() {
		super("res/graphics/ingame/passenger/passengerBusiness.png", PassengerType.BUSINESS);
		setMoneyMultiplicator(1.0f);
		float random = Randomizer.get().nextFloat() * 10 - 5;
		// Lifetime is the average plus a random offset in [-5, 5), scaled to 60%; an average of 50
		// gives between 27 and 33.
		setLifeTime((GameParameters.AVERAGE_PASSENGER_LIFE_TIME + random) * 0.6f);
	}
	
	public int calculateBonus() {
		return GameParameters.BUSINESSMAN_BONUS_MONEY;
	}
	
	@Override
	public void calculatePayment() {
		setPayment((int)(getPaymentForDrivenDistance() * 1.0f) + GameParameters.BUSINESSMAN_BONUS_MONEY);
	}

	@Override
	public String getDeliveredString() {
		int moneyTotal  = getPayment();
		int moneyBonus  = calculateBonus();
		// Subtracts the bonus back out of the payment set by calculatePayment, so the two printed
		// lines add up to it.
		int moneyNormal = moneyTotal - moneyBonus;
		return 
				"Delivered: +" + TaxiUtil.createMoneyString(moneyNormal) + "\n" + 
				"Business Bonus: " + TaxiUtil.createMoneyString(moneyBonus);
	}


}

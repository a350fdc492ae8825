/*
 * Runs one game day. startDay sets the game clock's weekday from the player's day count and its
 * time to the configured begin time, then asks TimeEventManager to wake this object at the
 * configured end time. That wake-up calls endDay, which moves the GUI to the de-briefing state.
 * GameTime and TimeEventManager must both be initiated before startDay is called.
 */
package com.valnetro.taxii.actuator.time;

import com.valnetro.taxii.actuator.time.TimeEventManager.WakeUpTime;
import com.valnetro.taxii.actuator.time.TimeEventManager.Wakeable;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.Handover;
import com.valnetro.taxii.states.StateType;
import com.valnetro.util.GameParameters;

public class GameDay implements Wakeable {
	private int gameDayBeginHour = GameParameters.GAME_DAY_BEGIN_HOUR;
	private int gameDayBeginMinute = GameParameters.GAME_DAY_BEGIN_MINUTE;
	private int gameDayEndHour = GameParameters.GAME_DAY_END_HOUR;
	private int gameDayEndMinute = GameParameters.GAME_DAY_END_MINUTE;

	public void startDay() {
		GameTime.get().setDay(PlayerState.get().getCurrentNumberOfGameDays());
		GameTime.get().setTime(gameDayBeginHour, gameDayBeginMinute);
		TimeEventManager.get().wakeMeUp(this, new WakeUpTime(gameDayEndHour, gameDayEndMinute));
	}

	public void endDay() {
		GUI.get().moveToState(StateType.DE_BRIEFING, Handover.create());
	}

	@Override
	public void wakeUp(Day day, int hours, int minutes, int seconds) {
		endDay();
	}
}

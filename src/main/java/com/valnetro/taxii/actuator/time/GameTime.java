/*
 * Singleton game clock, driven as an Actuator. act scales each real frame delta into game seconds
 * and adds them. Any overflow carries from seconds to minutes to hours to days, and the weekday
 * wraps modulo 7. initiate sets the speed from the configured day duration.
 */
package com.valnetro.taxii.actuator.time;

import com.valnetro.taxii.actuator.Actuator;
import com.valnetro.util.GameParameters;

public class GameTime implements Actuator {
	private static GameTime instance;

	private float realToGameSecondsRatio = 1f;

	private float second = 0;
	private int minute = 0;
	private int hour = 0;
	private Day day = Day.MON;

	public static GameTime initiate() {
		return initiate(new GameTime());
	}

	public static GameTime initiate(GameTime gameTime) {
		assert instance == null : "GameTime has already been initiated.";
		instance = gameTime;
		instance.setGameSpeed(GameParameters.GAME_DAY_DURATION);
		return instance;
	}

	public static void delete() {
		assert instance != null : "Can not delete a GameTime that has not been initiated, yet.";
		instance = null;
	}

	public static GameTime get() {
		assert instance != null : "GameTime has not been initiated, yet.";
		return instance;
	}

	/**
	 * 
	 * @param gameDayDuration in realworld minutes
	 */
	public void setGameSpeed(float gameDayDuration) {
		// Game seconds per real second. For example, a 24-minute game day gives 86400 / 1440 = 60,
		// so one real second advances the clock by one game minute.
		realToGameSecondsRatio = (24 * 60 * 60) / (60 * gameDayDuration);
	}

	@Override
	public void act(float deltaTime) {
		addSeconds(realToGameSecondsRatio * deltaTime);
	}

	public Day getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinutes() {
		return minute;
	}

	public float getSeconds() {
		return second;
	}

	private void setSeconds(float seconds) {
		second = seconds % 60;
	}

	public void setMinutes(int minutes) {
		minute = minutes % 60;
	}

	public void setHour(int hour) {
		this.hour = hour % 24;
	}

	public void setDay(int day) {
		// A negative day makes day % 7 negative, so Day.valueOf returns null and the overload
		// below leaves the current day unchanged.
		setDay(Day.valueOf(day % 7));
	}

	public void setDay(Day day) {
		if (day != null) {
			this.day = day;
		}
	}

	private void addSeconds(float seconds) {
		// The carry is worked out from the old second before it is overwritten. For example,
		// second 59.5 plus 1.0 gives (int)(60.5 / 60) = 1 minute carried and 0.5 seconds kept.
		addMinutes((int) ((second + seconds) / 60));
		setSeconds(second + seconds);
	}

	public void addMinutes(int minutes) {
		addHours((minute + minutes) / 60);
		setMinutes(minute + minutes);
	}

	public void addHours(int hours) {
		addDays((hour + hours) / 24);
		setHour(hour + hours);
	}

	public void addDays(int days) {
		setDay(day.getNumber() + days);
	}

	public void setTime(Day day, int hour, int minute, float seconds) {
		setDay(day);
		setHour(hour);
		setMinutes(minute);
		setSeconds(seconds);
	}

	public void setTime(Day day, int hour, int minute) {
		setTime(day, hour, minute, 0.f);

	}

	public void setTime(Day day, int hour) {
		setTime(day, hour, 0, 0.f);

	}

	public void setTime(int hour, int minute) {
		setTime(day, hour, minute, 0.f);
	}

	@Override
	public void actOnStart() {
	}
}

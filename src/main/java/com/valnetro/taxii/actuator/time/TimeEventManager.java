/*
 * Singleton Actuator that calls back registered Wakeables once the game clock reaches their time
 * of day. wakeMeUp queues a wake time and a Wakeable in a priority queue. On each act, the manager
 * reads hour, minute and second from GameTime and fires every queued entry whose time is not later
 * than that. GameTime must be initiated before act runs while entries are queued.
 */
package com.valnetro.taxii.actuator.time;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.valnetro.taxii.actuator.Actuator;

import java.util.PriorityQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeEventManager implements Actuator {
	private static TimeEventManager instance;
	final static Logger logger = LoggerFactory.getLogger(TimeEventManager.class);

	public static TimeEventManager initiate() {
		return initiate(new TimeEventManager());
	}

	public static TimeEventManager initiate(TimeEventManager manager) {
		assert (instance == null) : "already initiated";
		instance = manager;
		return instance;

	}

	public static TimeEventManager get() {
		assert instance != null : "TimeEventManager has not been initiated, yet.";
		return instance;
	}

	private TimeEventManager() {
	}

	/**
	 * Pending wake-ups, ordered by their {@link WakeUpTime}, earliest first.
	 */
	private PriorityQueue<WakeUpTuple> wakeUpTuples = new PriorityQueue<>();

	@Override
	public void actOnStart() {
	}

	@Override
	public void act(float deltaTime) {
		if (wakeUpTuples.size() == 0) {
			return;
		}
		GameTime time = GameTime.get();
		// The weekday is not part of the comparison. A wake-up registered for a time already past
		// the current time of day therefore fires on the next act rather than on a later day.
		WakeUpTime currentTime = new WakeUpTime(time.getHour(), time.getMinutes(), (int) time.getSeconds());
		WakeUpTuple nextElement = wakeUpTuples.peek();

		// Keeps firing entries until the earliest remaining one is still in the future, so several
		// entries that became due in one frame all run in that frame.
		do {
			if (checkElement(nextElement, currentTime)) {
				// Taken off first, so a wake-up the callback registers stays queued.
				wakeUpTuples.poll();
				nextElement.wakeable.wakeUp(time.getDay(), time.getHour(), time.getMinutes(), (int) time.getSeconds());
			} else {
				return;
			}
			nextElement = wakeUpTuples.peek();
		} while (nextElement != null);
	}

	private boolean checkElement(WakeUpTuple nextElement, WakeUpTime currentTime) {
		// Due when the wake time is at or before now. For example, 18:00:00 is due at 18:00:12,
		// and 18:00:30 is not.
		boolean due = nextElement.wakeUpTime.compareTo(currentTime) <= 0;
		if (due)
			logger.info("Waking up " + nextElement.wakeable);
		return due;
	}

	public void wakeMeUp(Wakeable wakeable, WakeUpTime wakeUpTime) {
		wakeUpTuples.add(new WakeUpTuple(wakeUpTime, wakeable));
	}

	public static void delete() {
		assert instance != null : "not initiated yet";
		instance = null;
	}

	public static class WakeUpTime implements Comparable<WakeUpTime> {
		public final int hour;
		public final int minute;
		public final int second;

		public WakeUpTime(@JsonProperty("hour") int hour, @JsonProperty("minute") int minute,
				@JsonProperty("second") int second) {
			this.hour = hour;
			this.minute = minute;
			this.second = second;
		}

		public WakeUpTime(int hour, int minute) {
			this(hour, minute, 0);
		}

		@Override
		public int compareTo(WakeUpTime other) {
			// Orders lexicographically by hour, then minute, then second. For example, 9:59:59
			// sorts before 10:00:00.
			return hour != other.hour ? Integer.compare(hour, other.hour)
					: minute != other.minute ? Integer.compare(minute, other.minute)
							: second != other.second ? Integer.compare(second, other.second) : 0;
		}
	}

	@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
	public static interface Wakeable {
		public void wakeUp(Day day, int hours, int minutes, int seconds);
	}

	/**
	 * Queue entry pairing a wake time with its target. Ordering uses only the time, so the order
	 * among entries with equal times is whatever PriorityQueue gives.
	 */
	static class WakeUpTuple implements Comparable<WakeUpTuple> {
		public final WakeUpTime wakeUpTime;
		public final Wakeable wakeable;

		public WakeUpTuple(@JsonProperty("wakeUpTime") WakeUpTime wakeUpTime, @JsonProperty("wakeable") Wakeable wakeable) {
			this.wakeUpTime = wakeUpTime;
			this.wakeable = wakeable;
		}

		@Override
		public int compareTo(WakeUpTuple other) {
			return wakeUpTime.compareTo(other.wakeUpTime);
		}
	}

}

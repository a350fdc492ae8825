/*
 * Weekday enum numbered 0 to 6 from Monday, with a lookup map so an int turns back into its Day.
 */
package com.valnetro.taxii.actuator.time;

import java.util.HashMap;
import java.util.Map;

public enum Day {
	MON(0), TUE(1), WED(2), THU(3), FRI(4), SAT(5), SUN(6);
	private static Map<Integer, Day> map = new HashMap<>();
	static {
		for (Day day : Day.values()) {
			map.put(day.number, day);
		}
	}
	private int number;

	private Day(int number) {
		this.number = number;
	}

	/**
	 * Returns null for any number outside 0 to 6.
	 */
	public static Day valueOf(int day) {
		return map.get(day);
	}

	public int getNumber() {
		return number;
	}
}

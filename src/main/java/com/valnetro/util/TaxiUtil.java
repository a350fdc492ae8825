/*
 * Formats a value as money by appending the euro sign, so 5 becomes "5€".
 */
package com.valnetro.util;

public class TaxiUtil {

	public static String createMoneyString(Object object) {
		return object + "\u20AC";
	}
}

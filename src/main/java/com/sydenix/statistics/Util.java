/*
 * Turns the device's local calendar date into one yyyyMMdd integer.
 */
package com.sydenix.statistics;

import java.util.Calendar;

public class Util {

	/**
	 * Today's local date as yyyyMMdd, such as 20261215.
	 */
	public static int getDate() {
		Calendar c = Calendar.getInstance();
		// Calendar months start at 0, hence the +1.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100
				+ c.get(Calendar.DAY_OF_MONTH);
	}
}

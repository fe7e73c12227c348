package com.solvenor.billing;

/**
 * Stand-in for the app store's billing service, which is not rebuilt: nothing is charged and
 * every purchase answers unpaid, unless a test's own call has set it to paid.
 */
public class Billing {

	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public static boolean buy(String item) {
		return paid;
	}
}

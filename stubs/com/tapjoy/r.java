/*
 * Stand-in for the offer-wall service's connection class (com.tapjoy), which can't be had here:
 * only the members that the game calls, under their shortened names. It keeps the user's points
 * in memory. The balance starts at 0, as for a user who has earned nothing; only a test's own
 * call to setPoints changes it. The offer wall has nothing to show.
 */
package com.tapjoy;

import android.content.Context;

public class r {
	private static r instance = new r();
	private final String currencyName = "Points";
	private int points = 0;

	/**
	 * Connects the app to the service.
	 */
	public static void a(Context context, String appId, String secretKey) {
		ag.log("connect " + appId);
	}

	public static r a() {
		return instance;
	}

	/**
	 * Reports the balance.
	 */
	public void a(ah listener) {
		listener.b(currencyName, points);
	}

	/**
	 * Spends cost points: with enough of them the balance is lowered and the new one reported,
	 * else the refusal.
	 */
	public void a(int cost, ai listener) {
		if (points < cost) {
			listener.a("Not enough points: " + points + " of " + cost);
		} else {
			points -= cost;
			listener.a(currencyName, points);
		}
	}

	/**
	 * Opens the offer wall for a currency: here there is none to show.
	 */
	public void a(String currencyId, boolean showCurrency) {
		ag.log("no offer wall for " + currencyId);
	}

	/**
	 * The app was paused: nothing of the service runs in the background here.
	 */
	public void b() {
	}

	/**
	 * The app was resumed.
	 */
	public void c() {
	}

	/**
	 * For tests only: the points that the user has earned.
	 */
	public void setPoints(int newPoints) {
		points = newPoints;
	}
}

/*
 * Stand-in for the offer-wall service's spend callback (com.tapjoy), which can't be had here.
 */
package com.tapjoy;

public interface ai {
	void a(String currencyName, int points);

	void a(String message);
}

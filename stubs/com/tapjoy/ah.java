/*
 * Stand-in for the offer-wall service's balance callback (com.tapjoy), which can't be had here.
 */
package com.tapjoy;

public interface ah {
	void b(String currencyName, int points);

	void b(String message);
}

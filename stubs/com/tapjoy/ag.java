/*
 * Stand-in for the offer-wall service's logging switch (com.tapjoy), which can't be had here.
 */
package com.tapjoy;

import android.util.Log;

public class ag {
	private static boolean enabled = false;

	public static void a(boolean enable) {
		enabled = enable;
	}

	static void log(String message) {
		if (enabled) {
			Log.i("TapjoyStandIn", message);
		}
	}
}

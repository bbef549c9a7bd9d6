/*
 * Writes info-level log lines tagged "ChessTen", and only when AppInfo.debug is set.
 */
package com.evnevan.chesstenv2;

import android.util.Log;

public class ChessLog
{	    
	static void log(String msg)
	{
		if (AppInfo.debug)
			Log.i("ChessTen", msg);
	}
}

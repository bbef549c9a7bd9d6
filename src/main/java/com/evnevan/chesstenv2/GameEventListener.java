/*
 * The single callback through which dialogs and listeners report GameEvents; the dialogs and
 * listeners here pass null for info.
 */
package com.evnevan.chesstenv2;

public interface GameEventListener {
	public void onGameEvent(GameEvent event, AppInfo info);
}

/*
 * Dismiss listener attached to the game-over dialog; its callback does nothing, so dismissal has
 * no further effect.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class GameOverDismissListener implements DialogInterface.OnDismissListener
{
	final GameOverDialog dialog;
	GameOverDismissListener(GameOverDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
	}
}

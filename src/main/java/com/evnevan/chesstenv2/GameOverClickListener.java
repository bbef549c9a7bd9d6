/*
 * Click listener for the game-over dialog's back button; a click just dismisses that dialog.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class GameOverClickListener implements android.view.View.OnClickListener
{
	final GameOverDialog dialog;
	GameOverClickListener(GameOverDialog dialog)
	{
		super();
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}

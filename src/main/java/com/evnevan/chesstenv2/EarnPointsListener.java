/*
 * Handles a click on the alert's earn-points button by asking the owning UnlockDialog's
 * UnlockManager, reached through the given UnlockClickListener, to refresh points.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class EarnPointsListener implements DialogInterface.OnClickListener
{
	final UnlockClickListener unlockListener;
	EarnPointsListener(UnlockClickListener listener)
	{
		super();
		unlockListener = listener;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		unlockListener.dialog.unlockManager.refreshPoints();
	}
}

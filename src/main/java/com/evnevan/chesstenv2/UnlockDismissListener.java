/*
 * When the unlock dialog is dismissed, asks its UnlockManager for a points update and then sends
 * ChessUnlockClosed to the controller. Without a manager it does nothing.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class UnlockDismissListener implements DialogInterface.OnDismissListener
{
	final UnlockDialog dialog;
	UnlockDismissListener(UnlockDialog d)
	{
		super();
		dialog = d;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		if(dialog.unlockManager != null)
		{
			dialog.unlockManager.requestPointsUpdate();
			dialog.controller.onGameEvent(GameEvent.ChessUnlockClosed, null);
		}
	}
}

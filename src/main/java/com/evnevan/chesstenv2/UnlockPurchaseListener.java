/*
 * Handles the unlock button of the points alert. It tries to spend AppInfo.unlockPoints through
 * the UnlockManager and shows a note alert with the outcome.
 */
package com.evnevan.chesstenv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class UnlockPurchaseListener implements DialogInterface.OnClickListener
{
	final UnlockClickListener unlockListener;
	UnlockPurchaseListener(UnlockClickListener listener)
	{
		super();
		unlockListener = listener;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
		// A false result shows the not-enough-points note with the required amount; a true one
		// shows the wait note instead.
		if(!unlockListener.dialog.unlockManager.trySpendPoints(AppInfo.unlockPoints))
		{
			AlertDialog.Builder b = new AlertDialog.Builder((Activity)unlockListener.dialog.controller);
			b.setTitle(((Activity)unlockListener.dialog.controller).getString(R.string.note));
			b.setMessage(((Activity)unlockListener.dialog.controller).getString(R.string.unlockNoteNotEnoughPoint,AppInfo.unlockPoints));
			// A null listener means OK just closes the note.
			b.setPositiveButton(R.string.ok, null);
			b.show();
		}
		else
		{
			AlertDialog.Builder b = new AlertDialog.Builder((Activity)unlockListener.dialog.controller);
			b.setTitle(((Activity)unlockListener.dialog.controller).getString(R.string.note));
			b.setMessage(((Activity)unlockListener.dialog.controller).getString(R.string.unlockNoteWait));
			b.setPositiveButton(R.string.ok, null);
			b.show();
		}
	}
}

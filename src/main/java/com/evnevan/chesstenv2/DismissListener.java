/*
 * Reports PlayerSelectorClosed to the selector's listener when the dialog closes, except when the
 * close was triggered by an unlock request.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

	final PlayerSelectorDialog dialog;
	DismissListener(PlayerSelectorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		if (!this.dialog.unlockRequested) {
			this.dialog.listener.onGameEvent(GameEvent.PlayerSelectorClosed, null);
		}
	}
	
}

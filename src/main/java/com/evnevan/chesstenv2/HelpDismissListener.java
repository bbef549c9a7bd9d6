/*
 * Forwards any dismissal of a HelpDialog to its listener as GameEvent.HelpClose with null info.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class HelpDismissListener implements DialogInterface.OnDismissListener {

	final HelpDialog dialog;

	HelpDismissListener(HelpDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.listener.onGameEvent(GameEvent.HelpClose, null);

	}
}

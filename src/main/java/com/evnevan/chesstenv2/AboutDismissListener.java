/*
 * Forwards any dismissal of an AboutDialog to that dialog's listener as GameEvent.AboutClose with
 * null info.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnDismissListener {

	final AboutDialog dialog;

	AboutDismissListener(AboutDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.listener.onGameEvent(GameEvent.AboutClose, null);

	}
}

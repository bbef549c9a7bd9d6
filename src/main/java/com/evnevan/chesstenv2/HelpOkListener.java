/*
 * Closes the HelpDialog from its back button; the dismiss listener then sends HelpClose.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class HelpOkListener implements View.OnClickListener {

	final HelpDialog dialog;

	HelpOkListener(HelpDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {

		dialog.dismiss();
	}
}

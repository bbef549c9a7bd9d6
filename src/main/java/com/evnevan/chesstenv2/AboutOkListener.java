/*
 * Closes the AboutDialog when its back button is clicked; the dismiss listener then sends
 * AboutClose.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class AboutOkListener implements View.OnClickListener {

	final AboutDialog dialog;

	AboutOkListener(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {

		dialog.dismiss();
	}
}

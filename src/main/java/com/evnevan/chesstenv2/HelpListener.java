/*
 * Sub menu click handler: reports HelpOpen to the game listener, closes the menu, then shows a
 * HelpDialog titled with the help string and bound to the same listener.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class HelpListener implements android.view.View.OnClickListener {

	public void onClick(View v) {

		dialog.game.onGameEvent(GameEvent.HelpOpen, null);
		dialog.dismiss();

		HelpDialog helpDialog = new HelpDialog(dialog.getContext(), dialog.game);
		helpDialog.setTitle(R.string.help);
		helpDialog.show();
	}

	HelpListener(SubMenuDialog subMenuDialog) {
		super();
		dialog = subMenuDialog;
	}

	final SubMenuDialog dialog;
}

/*
 * Sub menu click handler: reports WhitePlayerSetting with no payload to the game listener, then
 * closes the menu dialog.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class WhiteSettingListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		dialog.game.onGameEvent(GameEvent.WhitePlayerSetting, null);
		dialog.dismiss();
	}

	WhiteSettingListener(SubMenuDialog subMenuDialog) {
		super();
		dialog = subMenuDialog;
	}

	final SubMenuDialog dialog;
}

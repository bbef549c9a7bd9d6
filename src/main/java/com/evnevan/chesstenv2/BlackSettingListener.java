/*
 * Sub menu click handler: reports BlackPlayerSetting with no payload to the game listener, then
 * closes the menu dialog.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class BlackSettingListener implements android.view.View.OnClickListener {

	public void onClick(View v) {
		dialog.game.onGameEvent(GameEvent.BlackPlayerSetting, null);
		dialog.dismiss();
	}

	BlackSettingListener(SubMenuDialog subMenuDialog) {
		super();
		dialog = subMenuDialog;
	}

	final SubMenuDialog dialog;
}

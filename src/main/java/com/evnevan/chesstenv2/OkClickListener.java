/*
 * Commits the selector's choices when OK is tapped. It marks the dialog confirmed and packs the
 * player type (from the AI radio), the level and the side into an AppInfo. It sends that as
 * PlayerSelectorUpdate and then dismisses the dialog, which lets DismissListener also report
 * PlayerSelectorClosed.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	final PlayerSelectorDialog dialog;
	OkClickListener(PlayerSelectorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		this.dialog.confirmed = true;
		
		PlayerType selPlayer;
		
		if (this.dialog.aiRadio.isChecked()) {
			selPlayer = PlayerType.ai;
		} else {
			selPlayer = PlayerType.human;
		}
		
		// return changes
		AppInfo params = new AppInfo();
		params.playerType = selPlayer;
		params.primary = this.dialog.level;
		params.side = this.dialog.white;
		
		this.dialog.listener.onGameEvent(GameEvent.PlayerSelectorUpdate, params);
		
		this.dialog.dismiss();
	}
		
}

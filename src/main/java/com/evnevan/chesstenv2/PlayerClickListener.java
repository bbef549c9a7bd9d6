/*
 * Opens a PlayerSelectorDialog when a PlayerView is tapped, then reports PlayerSelectorOpened. The
 * dialog is seeded with that view's side, player type and level, and its title depends on the
 * side. The listener is cast to Context, so it has to be one.
 */
package com.evnevan.chesstenv2;

import android.content.Context;
import android.view.View;

class PlayerClickListener implements View.OnClickListener {

	final PlayerView playerView;
	PlayerClickListener(PlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onClick(View paramView) {
		PlayerSelectorDialog playerSelectorDialog = new PlayerSelectorDialog((Context) playerView.listener, 
				playerView.white, playerView.playerType, playerView.level, playerView.listener);
		
		if (playerView.white == Settings.white) {
			playerSelectorDialog.setTitle(R.string.whiteChess);
		} else {
			playerSelectorDialog.setTitle(R.string.blackChess);
		}
		
		playerSelectorDialog.show();
		playerView.listener.onGameEvent(GameEvent.PlayerSelectorOpened, null);
	}	
}

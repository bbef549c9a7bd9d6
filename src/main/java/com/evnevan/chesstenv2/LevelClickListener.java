/*
 * Handles taps on the selector's level buttons, where a button's index in levelButtons plus one is
 * its level. When white equals Settings.black and the board is not unlocked, a level above
 * freeLevelCount opens an unlock dialog and closes the selector. Any other tap selects the level
 * and checks the AI radio.
 */
package com.evnevan.chesstenv2;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

class LevelClickListener implements View.OnClickListener {

	final PlayerSelectorDialog dialog;
	LevelClickListener(PlayerSelectorDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View paramView) {
		Button levelButton = (Button) paramView;
		
		// check unlock
		if (this.dialog.white == Settings.black &&
				(!((ChessBoard)this.dialog.listener).unlockManager.unlocked) && 
				(this.dialog.levelButtons.indexOf(levelButton)+1 > this.dialog.freeLevelCount)) {
			// show unlock panel
			UnlockDialog unlockDialog = new UnlockDialog((Activity)this.dialog.listener, 
					this.dialog.listener);
			
			unlockDialog.setTitle(R.string.unlock);
			unlockDialog.show();
			
			// This is set before dismiss so that DismissListener skips reporting
			// PlayerSelectorClosed.
			this.dialog.unlockRequested = true;

			this.dialog.dismiss();
		} else {
			this.dialog.selectLevel(this.dialog.levelButtons.indexOf(levelButton)+1);
			this.dialog.aiRadio.setChecked(true);
		}
	}

}

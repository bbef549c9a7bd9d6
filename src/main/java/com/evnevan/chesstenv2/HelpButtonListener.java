/*
 * On click, reports HelpOpen to the board, then builds and shows a HelpDialog that uses the board
 * as both its Context and its listener.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class HelpButtonListener implements View.OnClickListener {

	final ChessBoard board;

	HelpButtonListener(ChessBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(View v) {
		// HelpOpen is sent before the dialog is built, so it always comes before the matching
		// HelpClose.
		board.onGameEvent(GameEvent.HelpOpen, null);

		HelpDialog helpdlg = new HelpDialog(board, board);

		helpdlg.setTitle(R.string.help);
		helpdlg.show();
	}
}

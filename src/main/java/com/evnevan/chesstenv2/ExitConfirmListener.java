/*
 * Dialog button handler that sends GameEvent.Exit to the ChessBoard, whatever button index it
 * receives.
 */
package com.evnevan.chesstenv2;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final ChessBoard board;

	ExitConfirmListener(ChessBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		board.onGameEvent(GameEvent.Exit, null);
	}

}

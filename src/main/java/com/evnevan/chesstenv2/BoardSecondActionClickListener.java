/*
 * Click handler that toggles the menu bar of its ChessBoard, whichever view triggered it.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class BoardSecondActionClickListener implements View.OnClickListener {
	final ChessBoard board;

	BoardSecondActionClickListener(ChessBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		board.toggleMenuBar();
	}
}

/*
 * Click handler that clears the selection on the ChessBoard it was built with, whatever view was
 * clicked.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class BoardActionClickListener implements View.OnClickListener {
	final ChessBoard board;

	BoardActionClickListener(ChessBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		board.clearSelection();
	}
}

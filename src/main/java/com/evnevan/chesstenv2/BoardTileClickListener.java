/*
 * Passes the clicked view to ChessBoard.onPieceClicked; attach it only to PieceView instances, or
 * the cast throws.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class BoardTileClickListener implements View.OnClickListener {
	final ChessBoard board;

	BoardTileClickListener(ChessBoard board) {
		this.board = board;
	}

	@Override
	public void onClick(View view) {
		board.onPieceClicked((PieceView) view);
	}
}

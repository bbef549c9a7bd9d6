/*
 * Plays games through the board screen: taps make human moves, helpers wait for the turn to pass,
 * and each test compares the engine's masks with the pieces shown. The tests cover stepping along
 * lines, the capture patterns, chained captures, a loss for want of moves, undo and a new game.
 */
package com.evnevan.chesstenv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GamePlayTest extends BoardTestSupport {
	/**
	 * Points 0 to 9 for White and points 19 to 23 and 26 to 30 for Black, the masks ChessEngine
	 * starts from.
	 */
	static final int WHITE_START = 0x3FF;
	static final int BLACK_START = (0x1F << 19) | (0x1F << 26);

	@Test
	public void humanMovesBlackPieceOntoHighlightedPoint() throws Exception {
		assertEquals(WHITE_START, onScreen(Side.white));
		assertEquals(BLACK_START, onScreen(Side.black));
		// White starts as the AI at level 1; making White human keeps an AI answer off the board.
		player(WHITE, PlayerType.human, 1);

		// Point 19 joins 12, 20 and 26, and only 12 is empty at the start, so 12 is highlighted
		// and 13 is not.
		board.squares.get(19).performClick();
		assertTrue(board.squares.get(12).isPieceSelected());
		assertFalse(board.squares.get(13).isPieceSelected());
		board.squares.get(12).performClick();
		waitFor(() -> board.currentSide == WHITE);

		// & binds tighter than |, so this is the start mask with 19 cleared and 12 set.
		int black = BLACK_START & ~mask(19) | mask(12);
		assertEquals(black, onScreen(Side.black));
		assertEquals(black, board.gameLogic.current.blackPieces);
		assertEquals(WHITE, board.gameLogic.current.side);
	}

	@Test
	public void aiAnswersWithLegalWhiteMove() throws Exception {
		// White stays the AI here, so it answers; the test finds the one point White left and
		// checks that a legal step from that point is now White's.
		move(19, 12);
		waitFor(() -> board.currentSide == BLACK && !board.moveInProgress);
		BoardConfig before = new BoardConfig();
		before.whitePieces = WHITE_START;
		before.blackPieces = BLACK_START & ~mask(19) | mask(12);

		int white = board.gameLogic.current.whitePieces;
		int left = before.whitePieces & ~white;
		assertEquals(1, Integer.bitCount(left));
		int from = Integer.numberOfTrailingZeros(left);
		assertTrue((board.gameLogic.getLegalMask(from, before) & white) != 0);
		assertEquals(white, onScreen(Side.white));
	}

	@Test
	public void twoCaptureOne() throws Exception {
		player(WHITE, PlayerType.human, 1);
		// After 7 to 2 the row 0 to 4 holds Black 0, White 1 and Black 2; the mover is at an end,
		// so 1 turns black.
		position(mask(1, 30), mask(0, 7), BLACK);
		move(7, 2);
		assertEquals(mask(0, 1, 2), board.gameLogic.current.blackPieces);
		assertEquals(mask(0, 1, 2), onScreen(Side.black));
		assertEquals(mask(30), onScreen(Side.white));
	}

	@Test
	public void oneCapturesTwo() throws Exception {
		player(WHITE, PlayerType.human, 1);
		// After 6 to 1 Black stands between White's 0 and 2, so both are captured.
		position(mask(0, 2, 30), mask(6), BLACK);
		move(6, 1);
		assertEquals(mask(0, 1, 2), board.gameLogic.current.blackPieces);
		assertEquals(mask(0, 1, 2), onScreen(Side.black));
		assertEquals(mask(30), board.gameLogic.current.whitePieces);
	}

	@Test
	public void capturedPieceCapturesInTurn() throws Exception {
		player(WHITE, PlayerType.human, 1);
		// 7 to 2 turns 1 black; on its column, 1 then has White 6 between it and Black 13, so 6
		// turns black too.
		position(mask(1, 6, 30), mask(0, 7, 13), BLACK);
		move(7, 2);
		assertEquals(mask(0, 1, 2, 6, 13), board.gameLogic.current.blackPieces);
		assertEquals(mask(0, 1, 2, 6, 13), onScreen(Side.black));
		assertEquals(mask(30), onScreen(Side.white));
	}

	@Test
	public void captureNeedsExactlyThreeNeighbouringPieces() {
		ChessEngine engine = board.gameLogic;
		BoardConfig four = new BoardConfig();
		four.whitePieces = mask(1);
		four.blackPieces = mask(0, 4, 7);
		assertEquals(0, engine.applyMove(7, 2, BLACK, four));
		BoardConfig gap = new BoardConfig();
		gap.whitePieces = mask(13);
		gap.blackPieces = mask(12, 9);
		// The nearest lower point on 16's row is 15, which is empty, so 12 and 13 are not taken.
		assertEquals(0, engine.applyMove(9, 16, BLACK, gap));
		BoardConfig diagonal = new BoardConfig();
		diagonal.whitePieces = mask(18);
		diagonal.blackPieces = mask(11, 17);
		// On diagonal 11, 18, 24 Black lands on the end 24 with White on 18 and Black on 11, which
		// takes 18.
		assertEquals(mask(18), engine.applyMove(17, 24, BLACK, diagonal));
	}

	@Test
	public void movesFollowTheLines() {
		ChessEngine engine = board.gameLogic;
		BoardConfig empty = new BoardConfig();
		// Point 10 lies on no row: its column gives 17 and its two diagonals give 16 and 18.
		assertEquals(mask(16, 17, 18), engine.getLegalMask(10, empty));
		assertEquals(mask(18), engine.getLegalMask(11, empty));
		assertEquals(mask(1, 3, 6, 7, 8), engine.getLegalMask(2, empty));
		empty.blackPieces = mask(6, 8);
		assertEquals(mask(1, 3, 7), engine.getLegalMask(2, empty));
	}

	@Test
	public void sideWithoutMovesLosesAndWinnerIsShown() throws Exception {
		player(WHITE, PlayerType.human, 1);
		position(mask(0), mask(1, 12), BLACK);
		// White's only piece, on 0, is then blocked by Black on 1 and 5, so White has lost.
		move(12, 5);
		GameOverDialog dialog = (GameOverDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		LinearLayout winner = (LinearLayout) dialog.contentLayout.getChildAt(0);
		assertEquals(R.drawable.pieceblack,
				shadowOf(((ImageView) winner.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(board.getString(R.string.blackWon), ((TextView) winner.getChildAt(1)).getText().toString());
		assertFalse(board.whitePlayer.running || board.blackPlayer.running);

		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.contentLayout.getParent()).getChildAt(1);
		buttons.getChildAt(0).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void wonGameStaysFinishedWhenADialogClosesOrAPlayerIsSet() throws Exception {
		// White, the AI at level 1, is left with no move.
		position(mask(0), mask(2, 5, 28), BLACK);
		// No capture follows, and White on 0 is blocked by Black on 1 and 5.
		move(2, 1);
		int turns = board.gameLogic.undoStack.size();
		board.onGameEvent(GameEvent.HelpClose, null);
		player(WHITE, PlayerType.ai, 2);
		board.onGameEvent(GameEvent.PlayerSelectorClosed, null);
		idle();
		assertFalse(board.moveInProgress);
		assertEquals(turns, board.gameLogic.undoStack.size());
		assertEquals(WHITE, board.currentSide);
		assertFalse(board.whitePlayer.running || board.blackPlayer.running);
	}

	void menuBarBringsBackTheStart(int button) {
		board.toggleMenuBar();
		board.menuBar.anchorView.findViewById(button).performClick();
		assertEquals(WHITE_START, onScreen(Side.white));
		assertEquals(BLACK_START, onScreen(Side.black));
		assertEquals(BLACK_START, board.gameLogic.current.blackPieces);
		assertEquals(BLACK, board.currentSide);
	}

	@Test
	public void undoGoesBackToTheHumansTurn() throws Exception {
		// White is the AI and Black is human, so undo skips the AI's turn back to the last one
		// with Black to move, which is the start.
		move(19, 12);
		waitFor(() -> board.currentSide == BLACK && !board.moveInProgress);
		menuBarBringsBackTheStart(R.id.moveBack);
	}

	@Test
	public void undoWhilePausedDropsTheAiMoveNotYetShown() throws Exception {
		// Pause is pressed with both sides AI, then the test waits for a piece animation; undo is
		// expected to stop it and bring back the start.
		player(BLACK, PlayerType.ai, 1);
		board.onGameEvent(GameEvent.PlayerSelectorClosed, null);
		board.toggleMenuBar();
		board.menuBar.anchorView.findViewById(R.id.pauseContinue).performClick();
		board.toggleMenuBar();
		waitFor(() -> board.floatingPiece.moving);
		menuBarBringsBackTheStart(R.id.moveBack);
		assertFalse(board.floatingPiece.moving);
	}

	@Test
	public void undoBetweenTwoHumansTakesBackOneMove() throws Exception {
		player(WHITE, PlayerType.human, 1);
		move(19, 12);
		move(8, 15);
		// With two humans, undo takes back one turn, to White to move after 19 to 12.
		board.onGameEvent(GameEvent.BackWard, null);
		assertEquals(WHITE_START, board.gameLogic.current.whitePieces);
		assertEquals(WHITE_START, onScreen(Side.white));
		assertEquals(BLACK_START & ~mask(19) | mask(12), onScreen(Side.black));
		assertEquals(WHITE, board.currentSide);
	}

	@Test
	public void newGameBringsBackTheStartAndKeepsThePlayers() throws Exception {
		player(WHITE, PlayerType.human, 1);
		move(19, 12);
		// Waiting for White's clock to count makes its reset to 00:00 visible.
		waitFor(() -> board.whitePlayer.ticks > 0);
		menuBarBringsBackTheStart(R.id.refresh);
		assertEquals(PlayerType.human, board.whitePlayer.playerType);
		assertEquals(0, board.gameLogic.current.whiteLevel >> 16);
		assertEquals(0, board.whitePlayer.ticks);
		assertEquals("00:00", board.whitePlayer.timeView.getText().toString());
	}
}

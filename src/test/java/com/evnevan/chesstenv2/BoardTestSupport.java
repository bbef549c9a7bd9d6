package com.evnevan.chesstenv2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Starts ChessBoard as the app does, and sets up positions through its engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
abstract class BoardTestSupport {
	static final boolean WHITE = Settings.white;
	static final boolean BLACK = Settings.black;

	ActivityController<ChessBoard> controller;
	ChessBoard board;

	@Before
	public void startBoard() {
		controller = Robolectric.buildActivity(ChessBoard.class).setup();
		board = controller.get();
	}

	@After
	public void endAi() {
		board.gameLogic.exit();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper until the condition holds; the game's timers run in real time.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(5);
			idle();
		}
	}

	static int mask(int... points) {
		int mask = 0;
		for (int point : points) {
			mask |= 1 << point;
		}
		return mask;
	}

	/**
	 * Sets a side's player as the player selector's OK does.
	 */
	void player(boolean side, PlayerType type, int level) {
		AppInfo info = new AppInfo();
		info.playerType = type;
		info.primary = level;
		info.side = side;
		board.onGameEvent(GameEvent.PlayerSelectorUpdate, info);
	}

	/**
	 * Puts a position in play through the engine, as a new board.
	 */
	void position(int white, int black, boolean side) {
		ChessEngine engine = board.gameLogic;
		engine.current.whitePieces = white;
		engine.current.blackPieces = black;
		engine.current.side = side;
		engine.undoStack.clear();
		engine.undoStack.add(new BoardConfig(engine.current));
		engine.postBoard();
	}

	/**
	 * A human move made by tapping, waited for until the other side is to move.
	 */
	void move(int from, int to) throws InterruptedException {
		boolean mover = board.currentSide;
		board.squares.get(from).performClick();
		board.squares.get(to).performClick();
		waitFor(() -> board.currentSide != mover);
	}

	int onScreen(Side side) {
		int mask = 0;
		for (int i = 0; i < 31; i++) {
			if (board.squares.get(i).getSide() == side) {
				mask |= 1 << i;
			}
		}
		return mask;
	}
}

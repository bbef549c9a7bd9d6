/*
 * Checks the first-start guide across three stages: it shows on a board's first creation, it is
 * gone once the screen is shown and its animations finish, and it stays hidden for a board created
 * later in the same test.
 */
package com.evnevan.chesstenv2;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FirstStartTest {
	@Test
	public void guideShowsOnTheFirstStartOnlyUntilGuideEnd() {
		// Only create() runs here, so the guide views are checked before the screen is started and
		// shown.
		ActivityController<ChessBoard> first = Robolectric.buildActivity(ChessBoard.class).create();
		ChessBoard board = first.get();
		assertEquals(View.VISIBLE, board.guideArrow.getVisibility());
		assertEquals(View.VISIBLE, board.guideText.getVisibility());
		assertEquals(View.VISIBLE, board.whitePlayer.guideView.getVisibility());
		assertEquals(View.VISIBLE, board.blackPlayer.guideView.getVisibility());

		// Showing the screen plays the guide's grow and shrink animations to their end.
		first.start().resume().visible();
		assertEquals(0, board.whitePlayer.guideRepeats);
		assertEquals(View.GONE, board.guideArrow.getVisibility());
		assertEquals(View.GONE, board.guideText.getVisibility());
		assertEquals(View.GONE, board.whitePlayer.guideView.getVisibility());
		assertEquals(View.GONE, board.blackPlayer.guideView.getVisibility());
		// Each ChessEngine starts its own AI thread, so the first board's thread is ended before
		// the second board is built.
		board.gameLogic.exit();

		ChessBoard second = Robolectric.buildActivity(ChessBoard.class).create().get();
		assertEquals(View.GONE, second.guideArrow.getVisibility());
		assertEquals(View.GONE, second.guideText.getVisibility());
		assertEquals(View.GONE, second.whitePlayer.guideView.getVisibility());
		second.gameLogic.exit();
	}
}

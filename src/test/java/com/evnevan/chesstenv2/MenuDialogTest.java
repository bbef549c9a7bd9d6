/*
 * Drives the board's menu button, menu bar, sub-menu and dialogs, and checks how each one changes
 * the game. The tests cover the pause, mute and exit controls, the player selector, the help and
 * about dialogs, the clocks, and suspending while the screen is paused.
 */
package com.evnevan.chesstenv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MenuDialogTest extends BoardTestSupport {

	/**
	 * The board's own button that shows the image.
	 */
	View boardButton(int image) {
		// Only direct children of the board layout are searched, matched by the resource their
		// drawable was made from; when none matches, the test fails.
		ViewGroup screen = board.findViewById(R.id.chessBoard);
		for (int i = 0; i < screen.getChildCount(); i++) {
			View child = screen.getChildAt(i);
			if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
					&& shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == image) {
				return child;
			}
		}
		throw new AssertionError("no button");
	}

	ImageButton menuBarButton(int id) {
		// The menu bar is opened only when it is not already showing, since the menu button
		// toggles it.
		if (board.menuBar == null || !board.menuBar.isShowing()) {
			boardButton(R.drawable.menubuttonaction).performClick();
		}
		return board.menuBar.anchorView.findViewById(id);
	}

	int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Opens the sub-menu and taps its item: 0 White player, 1 Black player, 2 Help, 3 About, 4 Exit.
	 */
	void subMenu(int item) {
		menuBarButton(R.id.subMenu).performClick();
		SubMenuDialog dialog = (SubMenuDialog) ShadowDialog.getLatestDialog();
		// The dialog's content view holds a layout whose first child lists the items in order.
		ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) items.getChildAt(0)).getChildAt(item).performClick();
		// Each tap is expected to close the sub-menu.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void menuButtonAndMenuKeyToggleTheMenuBarAndBackAsksToExit() {
		View menuButton = boardButton(R.drawable.menubuttonaction);
		menuButton.performClick();
		assertTrue(board.menuBar.isShowing());
		menuButton.performClick();
		assertFalse(board.menuBar.isShowing());
		// The menu key toggles the bar as well; onMenuOpened returns false, so no system menu is
		// shown.
		assertFalse(board.onMenuOpened(0, null));
		assertTrue(board.menuBar.isShowing());

		// The first back press closes the menu bar without any exit dialog; only the second one
		// asks to exit.
		board.onBackPressed();
		assertFalse(board.menuBar.isShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
		board.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals(board.getString(R.string.exitdialogtext), shadowOf(exit).getMessage().toString());
		// Declining leaves the activity running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(board.isFinishing());
	}

	@Test
	public void pauseIsLiveOnlyWhenBothPlayersAreAi() {
		ImageButton pause = menuBarButton(R.id.pauseContinue);
		// While Black is human, the button shows its disabled image and a tap does not pause.
		assertEquals(R.drawable.continuepausedisable, image(pause));
		pause.performClick();
		assertFalse(board.paused);

		// White is the AI from the start, so making Black the AI too puts both sides under AI and
		// makes pause live.
		player(BLACK, PlayerType.ai, 1);
		board.onGameEvent(GameEvent.PlayerSelectorClosed, null);
		assertEquals(R.drawable.pauseaction, image(pause));
		pause.performClick();
		assertTrue(board.paused);
		assertEquals(R.drawable.continueaction, image(pause));
		// Pausing stops both clocks, and continuing restarts one of them.
		assertFalse(board.whitePlayer.running || board.blackPlayer.running);
		pause.performClick();
		assertFalse(board.paused);
		assertEquals(R.drawable.pauseaction, image(pause));
		assertTrue(board.whitePlayer.running || board.blackPlayer.running);
	}

	@Test
	public void muteTurnsTheSoundOffAndOn() {
		ImageButton mute = menuBarButton(R.id.mute);
		mute.performClick();
		assertTrue(board.audioPlayer.muted);
		assertEquals(R.drawable.volumeoffaction, image(mute));
		mute.performClick();
		assertFalse(board.audioPlayer.muted);
		assertEquals(R.drawable.volumeonaction, image(mute));
	}

	@Test
	public void subMenuOpensEachSidesSelectorHelpAboutAndExit() {
		subMenu(0);
		PlayerSelectorDialog white = (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
		// The selector's white field holds the side it was opened for.
		assertTrue(white.isShowing() && white.white == WHITE);
		white.dismiss();
		subMenu(1);
		PlayerSelectorDialog black = (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
		assertTrue(black.isShowing() && black.white == BLACK);
		black.dismiss();
		subMenu(2);
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
		ShadowDialog.getLatestDialog().dismiss();
		subMenu(3);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
		ShadowDialog.getLatestDialog().dismiss();
		subMenu(4);
		assertEquals(board.getString(R.string.exitdialogtext),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void exitStopsTheGameAndFinishes() {
		board.onBackPressed();
		// Confirming the exit ends the AI thread, unloads the sound and stops both clocks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(board.isFinishing());
		assertTrue(board.gameLogic.isAiIdle());
		assertFalse(board.audioPlayer.loaded);
		assertFalse(board.whitePlayer.running || board.blackPlayer.running);
	}

	@Test
	public void playerSelectorChangesThePlayer() {
		board.whitePlayer.performClick();
		PlayerSelectorDialog selector = (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
		// Opening the selector suspends the game until it is closed.
		assertTrue(board.suspended);
		selector.humanRadio.setChecked(true);
		((Button) selector.levelButtons.get(2)).performClick();
		assertTrue(selector.aiRadio.isChecked());
		selector.okButton.performClick();
		idle();
		assertFalse(selector.isShowing());
		assertFalse(board.suspended);
		assertEquals((1 << 16) | 3, board.gameLogic.current.whiteLevel);
		assertEquals("AI", board.whitePlayer.nameView.getText().toString());
		assertEquals(R.drawable.pieceblack, image(board.whitePlayer.level2Icon));
		assertEquals(R.drawable.piecedisable, image(board.whitePlayer.level3Icon));

		board.whitePlayer.performClick();
		selector = (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
		selector.humanRadio.setChecked(true);
		// Choosing Human keeps the level and clears only the AI flag in bit 16, which leaves 3.
		selector.okButton.performClick();
		idle();
		assertEquals(3, board.gameLogic.current.whiteLevel);
		assertEquals("Human", board.whitePlayer.nameView.getText().toString());
		assertEquals(View.GONE, board.whitePlayer.levelTitle.getVisibility());
		// A human player's panel takes the human top margin and hides its level title.
		assertEquals(ScreenLayout.whiteSide.humanTopMargin,
				((RelativeLayout.LayoutParams) board.whitePlayer.getLayoutParams()).topMargin);
	}

	@Test
	public void closingTheSelectorStartsTheAiOnItsTurn() throws Exception {
		board.blackPlayer.performClick();
		PlayerSelectorDialog selector = (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
		((Button) selector.levelButtons.get(0)).performClick();
		selector.okButton.performClick();
		idle();
		assertTrue(board.moveInProgress);
		waitFor(() -> board.currentSide == WHITE);
		// Black still has ten pieces after its move, so no piece was taken, yet its mask has
		// changed.
		assertEquals(10, Integer.bitCount(board.gameLogic.current.blackPieces));
		assertTrue(board.gameLogic.current.blackPieces != (0x1F << 19 | 0x1F << 26));
	}

	@Test
	public void helpDialogSuspendsTheGameUntilBack() {
		boardButton(R.drawable.helpbuttonaction).performClick();
		HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		assertTrue(board.suspended);
		// Help suspends the game and stops the clock of Black, the side to move.
		assertFalse(board.blackPlayer.running);
		TextView firstRule = (TextView) help.infoLayout.getChildAt(1);
		assertEquals(board.getString(R.string.helpMovesRule), firstRule.getText().toString());
		ViewGroup buttons = (ViewGroup) ((ViewGroup) help.infoLayout.getParent().getParent()).getChildAt(1);
		// The first button below the text closes the dialog and resumes the game.
		buttons.getChildAt(0).performClick();
		idle();
		assertFalse(help.isShowing());
		assertFalse(board.suspended);
		assertTrue(board.blackPlayer.running);
	}

	@Test
	public void aboutDialogShowsTheVersionUntilBack() {
		subMenu(3);
		AboutDialog about = (AboutDialog) ShadowDialog.getLatestDialog();
		assertTrue(board.suspended);
		// The about text is the version label followed by AppInfo.version.
		assertEquals(board.getString(R.string.version) + AppInfo.version,
				((TextView) about.infoLayout.getChildAt(0)).getText().toString());
		ViewGroup buttons = (ViewGroup) ((ViewGroup) about.infoLayout.getParent()).getChildAt(1);
		buttons.getChildAt(0).performClick();
		idle();
		assertFalse(about.isShowing());
		assertFalse(board.suspended);
	}

	@Test
	public void theClockOfTheSideToMoveCounts() throws Exception {
		// Black moves first, so its clock counts in real time while White's stays at 00:00.
		waitFor(() -> board.blackPlayer.timeView.getText().toString().equals("00:01"));
		assertEquals("00:00", board.whitePlayer.timeView.getText().toString());
		assertFalse(board.whitePlayer.running);
	}

	@Test
	public void pausingTheScreenSuspendsTheGameUntilResumed() {
		controller.pause();
		assertTrue(board.suspended);
		assertFalse(board.blackPlayer.running);
		controller.resume();
		assertFalse(board.suspended);
		assertTrue(board.blackPlayer.running);

		controller.pause();
		// Regaining window focus also ends the suspension while the activity is paused.
		board.onWindowFocusChanged(true);
		assertFalse(board.suspended);
		assertTrue(board.blackPlayer.running);
	}
}

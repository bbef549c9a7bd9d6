/*
 * Checks that the black player's higher levels stay locked until points are spent through the
 * unlock dialogs, and that closing those dialogs resumes the game. Each test taps through the real
 * dialogs and reads the latest shown dialog. Points come from r's single shared instance, which
 * only setPoints changes. Building a new UnlockManager(board) checks whether the unlocked flag
 * persists beyond the board's own manager.
 */
package com.evnevan.chesstenv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class UnlockTest extends BoardTestSupport {

	@After
	public void noPoints() {
		// The instance returned by r.a() is static, so its balance would otherwise carry into the
		// next test.
		com.tapjoy.r.a().setPoints(0);
	}

	PlayerSelectorDialog openBlackSelector() {
		board.blackPlayer.performClick();
		return (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
	}

	int levelImage(PlayerSelectorDialog selector, int level) {
		// Levels count from 1 and the button list from 0, so level 3 reads index 2; the result is
		// the drawable id the background was created from.
		return shadowOf(((Button) selector.levelButtons.get(level - 1)).getBackground()).getCreatedFromResId();
	}

	/**
	 * Taps a locked level, then the unlock dialog's free button, then Unlock; returns the note.
	 */
	String unlockThroughDialogs() {
		PlayerSelectorDialog selector = openBlackSelector();
		((Button) selector.levelButtons.get(2)).performClick();
		// Level 3 is locked for black, so the selector closes and an UnlockDialog takes its place
		// while the board is suspended.
		assertFalse(selector.isShowing());
		UnlockDialog unlock = (UnlockDialog) ShadowDialog.getLatestDialog();
		assertTrue(unlock.isShowing());
		assertTrue(board.suspended);
		ViewGroup content = (ViewGroup) unlock.contentLayout.getParent();
		content.getChildAt(1).performClick();
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		details.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs pending main-looper work so the alert carrying the spend result is shown before its
		// message is read.
		idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void lockedByDefaultAndUnlockNeedsPoints() {
		PlayerSelectorDialog selector = openBlackSelector();
		assertEquals(R.drawable.piecedisable, levelImage(selector, 2));
		assertEquals(R.drawable.piecedisablelock, levelImage(selector, 3));
		assertEquals(R.drawable.piecedisablelock, levelImage(selector, 5));
		selector.dismiss();
		board.whitePlayer.performClick();
		PlayerSelectorDialog white = (PlayerSelectorDialog) ShadowDialog.getLatestDialog();
		// White's level 5 shows the plain image, so the lock images appear only in black's
		// selector.
		assertEquals(R.drawable.piecedisable, levelImage(white, 5));
		white.dismiss();

		String note = unlockThroughDialogs();
		assertEquals(board.getString(R.string.unlockNoteNotEnoughPoint, AppInfo.unlockPoints), note);
		assertFalse(board.unlockManager.unlocked);
		assertFalse(new UnlockManager(board).unlocked);
	}

	@Test
	public void pointsUnlockTheLevelsUntilReset() {
		// With exactly unlockPoints, r's spend takes the balance from unlockPoints to 0, which the
		// test checks below.
		com.tapjoy.r.a().setPoints(AppInfo.unlockPoints);
		board.unlockManager.requestPointsUpdate();
		String note = unlockThroughDialogs();
		assertEquals(board.getString(R.string.unlockNoteSucceed), note);
		assertTrue(board.unlockManager.unlocked);
		assertEquals(0, board.unlockManager.getPoints());
		assertTrue(new UnlockManager(board).unlocked);

		PlayerSelectorDialog selector = openBlackSelector();
		assertEquals(R.drawable.piecedisable, levelImage(selector, 5));
		((Button) selector.levelButtons.get(4)).performClick();
		assertEquals(5, selector.level);

		ViewGroup layout = (ViewGroup) selector.levelTitle.getParent();
		// Reset is taken as the last child of the layout holding levelTitle.
		Button reset = (Button) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals("Reset", reset.getText().toString());
		reset.performClick();
		assertFalse(new UnlockManager(board).unlocked);
	}

	@Test
	public void earnPointsThenClosingTheUnlockDialogResumesTheGame() {
		PlayerSelectorDialog selector = openBlackSelector();
		((Button) selector.levelButtons.get(3)).performClick();
		UnlockDialog unlock = (UnlockDialog) ShadowDialog.getLatestDialog();
		assertTrue(board.suspended);
		((ViewGroup) unlock.contentLayout.getParent()).getChildAt(1).performClick();
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		// Unlike the unlock path, this presses the positive button; the test then expects the
		// board to resume once the unlock dialog is dismissed.
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(details.isShowing());
		unlock.dismiss();
		idle();
		assertFalse(board.suspended);
		assertTrue(board.blackPlayer.running);
	}
}

/*
 * Runs the board screen. It builds the square views, player panels, menu and guide on a
 * RelativeLayout sized from the screen, and links them to a ChessEngine created with this activity
 * as its listener. A human tap goes through onPieceClicked, which asks the engine for a move mask
 * and highlights the targets; a move then animates the floating piece and calls makeMove. Moves
 * carried by AiMove events take the same path through applyMove. The result is kept in
 * pendingMove, and onTurnEnd later passes the turn, ends the game or keeps the same side. The
 * flags moveInProgress, paused and suspended together gate startAiMoveIfDue, and every other
 * action arrives as a GameEvent in onGameEvent.
 */
package com.evnevan.chesstenv2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The main activity.
 */
public class ChessBoard extends Activity implements GameEventListener {
	/**
	 * The display matrix.
	 */
	public ArrayList<PieceView> squares;
	/**
	 * The side to move.
	 */
	boolean currentSide = Settings.black;
	/**
	 * Whether the game is paused.
	 * If the game is paused, all moves
	 * should be suspended.
	 */
	boolean paused = false;
	/**
	 * Whether the game is suspended due to
	 * other events, such as the player selector,
	 * result, help or about dialogs, or the
	 * activity being paused.
	 */
	boolean suspended = false;
	/**
	 * The target piece that moving piece
	 * will be moved to.
	 */
	PieceView targetPiece;
	/**
	 * The piece that is selected.
	 */
	PieceView selectedPiece;
	/**
	 * Result of the last move from the engine;
	 * 0 means the turn passes to the other side.
	 */
	public int pendingMove;
	/**
	 * The state of a move operation.
	 */
	MoveState turnState = MoveState.none;

	/**
	 * Squares currently highlighted as possible moves.
	 */
	ArrayList<PieceView> highlightedPieces;
	/**
	 * Engine queried for move masks, move results, undo, levels and whether a side has no moves.
	 * It is created in onCreate only after all views exist, with this activity passed in as its
	 * listener.
	 */
	ChessEngine gameLogic;
	/**
	 * The single view that carries a moving piece. It copies the source square's side, is placed
	 * at the source margins and is animated to the target margins, while the source square itself
	 * is set empty.
	 */
	AnimatedPiece floatingPiece;
	/**
	 * Paused and resumed together with the floating piece by setPaused and setSuspended. onTurnEnd
	 * starts its eating flicker when the turn does not pass.
	 */
	FlickerController flicker;
	/**
	 * Player panels. Their playerType decides whether taps are accepted for a side and whether
	 * startAiMoveIfDue asks the engine for a move. Each panel holds a timer that is started and
	 * stopped as the turn changes.
	 */
	PlayerView whitePlayer;
	PlayerView blackPlayer;
	/**
	 * Shared with the flicker and the floating piece. It is muted by the Mute event, plays on a
	 * win and is released on Exit.
	 */
	SoundPlayer audioPlayer;
	/**
	 * Not used by the board itself; it is handed to whoever sends a GetBlackChessSwitch event.
	 */
	UnlockManager unlockManager;
	boolean animating = false;
	/**
	 * Guide arrow and text start as GONE. onCreate shows them only on the engine's first run, and
	 * the GuideEnd event hides them again.
	 */
	ImageView guideArrow;
	TextView guideText;
	int moveCount = 0;
	int undoCount = 0;
	int turnNumber = 0;
	int maxLevel = 14;
	/**
	 * Whether a move is in progress and its
	 * turn has not ended yet.
	 */
	boolean moveInProgress = false;

	/**
	 * GameMenuPopup bar.
	 */
	GameMenuPopup menuBar;
	/**
	 * Whether the game has to be resumed after
	 * the activity was paused.
	 */
	boolean needsResume = false;
	/**
	 * Whether sound is muted.
	 */
	boolean muted = false;

	/**
	 * Listeners to be attached to piece.
	 * Listen to the click event of a piece.
	 */
	View.OnClickListener pieceClickListener = new View.OnClickListener() {
		// Attached only to the square views in addSquares, so the cast to PieceView holds for
		// every view that reaches this listener.
		public void onClick(View view) {
			onPieceClicked((PieceView) view);
		}
	};

	/**
	 * Listeners to be attached to the board and background.
	 */
	View.OnClickListener boardClickListener = new View.OnClickListener() {

		// Attached to the background and the border, so a tap off the squares drops the selection
		// and all of its highlights.
		public void onClick(View view) {
			clearSelection();
		}
	};

	/**
	 * Show all the possible moves of a piece.
	 * @param bitMap
	 */
	private void showPossibleMoves(int bitMap) {
		ChessLog.log("showPossiblePiecePoints, bitMap=" + bitMap);
		PieceView piece;
		// Bit i of the mask maps to squares.get(i). For example, a mask of 10 (binary 1010)
		// highlights squares 1 and 3. Each highlighted square is recorded so that clearHighlights
		// can undo it later.
		for (int i = 0; i < 32; i++) {
			if (((bitMap >> i) & 1) != 0) {
				piece = squares.get(i);
				// The side to move is copied onto each target square before its selection state is
				// redrawn.
				piece.flipped = currentSide;
				piece.updateSelection(true);
				addHighlight(piece);
			}
		}
	}

	/**
	* Move from source coordinate to target coordinate.
	* @param fromCoordinate
	* @param toCoordinate
	*/
	private void applyMove(int fromCoordinate, int toCoordinate) {
		// Same steps as a human move in onPieceClicked, but driven by square indices.
		// moveInProgress is not set here; in this class it is set for AI moves by
		// startAiMoveIfDue, when startAiMove returns true.
		selectedPiece = squares.get(fromCoordinate);
		//Backup deselected piece
		floatingPiece.setSide(selectedPiece.getSide());
		// The margins are read before the source square is emptied, so the floating piece starts
		// exactly over the square it leaves.
		floatingPiece.setPosition(((LayoutParams) selectedPiece.getLayoutParams()).leftMargin,
				((LayoutParams) selectedPiece.getLayoutParams()).topMargin);
		//Perform the move logic
		selectedPiece.setSide(Side.empty);

		//Clean up possible moves displayed
		clearHighlights();

		// Highlights were already cleared above, so any human selection left on the board does not
		// survive an AI move.
		targetPiece = squares.get(toCoordinate);
		//Set the moving piece and animate it
		floatingPiece.animateTo(((LayoutParams) targetPiece.getLayoutParams()).leftMargin,
				((LayoutParams) targetPiece.getLayoutParams()).topMargin);
		/* Do the validation logic */
		ChessLog.log("orgPiece.pieceType=" + floatingPiece.getSide());
		// The colour flag comes from the floating piece, because the source square has already
		// been set empty and no longer holds the moving side.
		int targetPiecePoint = gameLogic.makeMove(squares.indexOf(selectedPiece),
			squares.indexOf(targetPiece), floatingPiece.getSide() == Side.white);
		// A result of -1 is stored as 0, which makes onTurnEnd pass the turn. Any other value
		// keeps the same side and starts the eating flicker. For example, a result of 7 stores 7,
		// while -1 stores 0.
		if (targetPiecePoint != -1) {
			pendingMove = targetPiecePoint;
		} else
			/* Represent a empty square*/
			pendingMove = 0;
	}

	/**
	 * Initialize the pieces layout on board.
	 * @param whitePieces
	 * @param blackPieces
	 * @param difficultyLevelWhite
	 * @param difficultyLevelBlack
	 * @param currentSide
	 */
	private void initBoard(int whitePieces, int blackPieces, int difficultyLevelWhite,
			int difficultyLevelBlack, boolean currentSide) {
		// Applies a full board snapshot from an InitChessBoard event. The running animation and
		// flicker are stopped first, so a lagging move cannot redraw over the new position.
		ChessLog.log("initChessBoardPiecesa");
		/* Cancel/Stop all operations */
		floatingPiece.cancelAnimation();
		flicker.stopFlicker();
		floatingPiece.setSide(Side.empty);
		floatingPiece.setVisibility(View.INVISIBLE);

		// Example: 0x10005 has 1 in the upper bits, so that side is AI at level 5. 0x00003 is a
		// human at level 3. Any upper value other than 1 is treated as human.
		int playerType = difficultyLevelWhite >> 16; //Bit 0 to 15, specify level
		whitePlayer.updatePlayer((playerType == 1) ? PlayerType.ai : PlayerType.human,
				difficultyLevelWhite & 0xFFFF);
			//Update position
		int whiteY;
		// A human white panel sits at a different top margin than an AI one. The
		// PlayerSelectorUpdate case repeats the same placement.
		if (whitePlayer.playerType == PlayerType.human) {
			whiteY = ScreenLayout.whiteSide.humanTopMargin;
		} else {
			whiteY = ScreenLayout.whiteSide.topMargin;
		}
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = ScreenLayout.whiteSide.leftMargin;
		lParams.topMargin = whiteY;
		whitePlayer.setLayoutParams(lParams);
		// The black panel gets the same decoding, but its position is not changed.
		playerType = difficultyLevelBlack >> 16;
		blackPlayer.updatePlayer((playerType == 1) ? PlayerType.ai : PlayerType.human,
				difficultyLevelBlack & 0xFFFF);
		if (selectedPiece != null) {
			selectedPiece.updateSelection(false);
		}
		selectedPiece = null;

		// The parameter shadows the field, which is why the assignment needs the explicit this.
		this.currentSide = currentSide;

		// Only bits 0 to 30 are read, one per square in addSquares order. White wins if both masks
		// have a bit set. For example, whitePieces 5 (101) and blackPieces 2 (010) give square 0
		// white, square 1 black, square 2 white, and every other square empty.
		for (int i = 0; i < 31; i++) {
			//Set the white pieces on board
			if (((whitePieces >> i) & 1) != 0) {
				squares.get(i).setSide(Side.white);
				squares.get(i).updateSelection(false);
			} else if (((blackPieces >> i) & 1) != 0) {
				squares.get(i).setSide(Side.black);
				squares.get(i).updateSelection(false);
			} else {
				squares.get(i).setSide(Side.empty);
				squares.get(i).updateSelection(false);
			}
			/* Any lagging "show" operation should be
			 * blocked out.
			 */
			squares.get(i).setVisibility(View.VISIBLE);
		}
		//Check both sides for remaining moves
		if (whitePieces != 0 && blackPieces != 0 && !gameLogic.hasNoMoves(Settings.white)) {
			gameLogic.hasNoMoves(Settings.black);
		}

		if (menuBar != null) {
			// The pause button tracks whether both sides are AI, since startAiMoveIfDue honours
			// paused only in that mode.
			menuBar.updatePauseButton(whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai);
		}

		// The screen is kept on for the whole game, starting from every board setup.
		keepScreenOn();
		// The flags are reset before the timers and the AI start below, because startAiMoveIfDue
		// returns at once while moveInProgress is still set.
		moveInProgress = false;
		suspended = false;
		floatingPiece.setPaused(false);
		flicker.setPaused(false);
		// While paused, no timer runs and no AI move is requested; only the pause icon is
		// refreshed in AI-versus-AI mode.
		if (paused) {
			if (menuBar != null && whitePlayer.playerType == PlayerType.ai
					&& blackPlayer.playerType == PlayerType.ai) {
				menuBar.setPauseIcon(paused);
			}
		} else {
			//Timers should only be started when the game is not paused.
			if (this.currentSide == Settings.white) {
				whitePlayer.startTimer();
			} else {
				blackPlayer.startTimer();
			}
			if (menuBar != null && whitePlayer.playerType == PlayerType.ai
					&& blackPlayer.playerType == PlayerType.ai) {
				menuBar.setPauseIcon(paused);
			}
			// Starts the engine at once if the side to move in the new position is played by the
			// AI.
			startAiMoveIfDue();
		}
	}

	/**
	 * Menu button that toggles the menu bar.
	 */
	@TargetApi(14)
	private void addMenuButton(Context context) {
		// Places the menu button at the coordinates computed by ScreenLayout. Tapping it goes
		// through toggleMenuBar, the same path as the hardware menu key.
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.chessBoard);
		ImageView menuButton = new ImageView(context);
		menuButton.setImageResource(R.drawable.menubuttonaction);
		menuButton.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rlp.width = ScreenLayout.actionWidth;
		rlp.height = ScreenLayout.actionHeight;
		rlp.leftMargin = ScreenLayout.rightX;
		rlp.topMargin = ScreenLayout.rightY;

		menuButton.setLayoutParams(rlp);

		parentLayout.addView(menuButton);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenuBar();
			}
		});
	}

	/**
	 * There are four cases, chosen by the tapped square's side and its selection flag. Highlighted
	 * targets and the selected piece both carry that flag. An occupied square that is flagged but
	 * is not the current selection matches no case, so the tap does nothing.
	 */
	void onPieceClicked(PieceView v) {
		// An occupied, unflagged square first clears any old selection. The piece is then selected
		// only when it belongs to the side to move and that side is human, so a tap on the
		// opponent or on an AI piece just clears the board.
		if (v.getSide() != Side.empty && v.isPieceSelected() == false && selectedPiece != v) {
			if (selectedPiece != null) {
				selectedPiece.updateSelection(false);
			}
			clearHighlights();
			selectedPiece = null;
			/* Change the icon of current selected
			 * piece and show all the possible moves.
			 */

			if ((currentSide == Settings.white && v.getSide() == Side.white && whitePlayer.playerType != PlayerType.ai)
					|| (currentSide == Settings.black && v.getSide() == Side.black && blackPlayer.playerType != PlayerType.ai)) {
				// The engine returns a bitmask of target squares for this index, and
				// showPossibleMoves turns it into highlights.
				showPossibleMoves(gameLogic.getMoveMask(squares.indexOf(v)));
				selectedPiece = v;
				v.updateSelection(true);
			}
		} else if (v.getSide() != Side.empty && v.isPieceSelected() && selectedPiece == v) {
			// Tapping the selected piece again deselects it and removes its targets.
			selectedPiece = null;
			clearHighlights();
			v.updateSelection(false);
		} else if (v.getSide() == Side.empty && v.isPieceSelected() == false) {
			// An empty square that is not a target cancels the current selection.
			clearHighlights();
			if (selectedPiece != null) {
				selectedPiece.updateSelection(false);
			}
			selectedPiece = null;
		} else if (v.getSide() == Side.empty && v.isPieceSelected()) {
			// An empty, flagged square is a legal target. The move then runs as in applyMove, but
			// moveInProgress is set here, because no AI request set it.
			if (selectedPiece != null) {
				selectedPiece.updateSelection(false);
			}
			//Backup deselected piece
			floatingPiece.setSide(selectedPiece.getSide());
			floatingPiece.setPosition(((LayoutParams) selectedPiece.getLayoutParams()).leftMargin,
					((LayoutParams) selectedPiece.getLayoutParams()).topMargin);
			//Perform the move logic
			selectedPiece.setSide(Side.empty);

			//Clean up possible moves displayed
			clearHighlights();

			//Set flag that there is logic of pending move
			moveInProgress = true;
			//Set the moving piece and animate it
			floatingPiece.animateTo(((LayoutParams) v.getLayoutParams()).leftMargin,
					((LayoutParams) v.getLayoutParams()).topMargin);
			/* Do the validation logic */
			targetPiece = v;
			// moveInProgress was set above, so startAiMoveIfDue starts no AI move until onTurnEnd
			// clears it.
			ChessLog.log("orgPiece.pieceType=" + floatingPiece.getSide());
			// The indices come from the squares list, so they are the same bit positions the
			// engine used for the mask.
			int targetPiecePoint = gameLogic.makeMove(squares.indexOf(selectedPiece),
				squares.indexOf(targetPiece), floatingPiece.getSide() == Side.white);
			// Same mapping as in applyMove: -1 becomes 0 and lets the turn pass in onTurnEnd.
			if (targetPiecePoint != -1) {
				pendingMove = targetPiecePoint;
			} else
				/* Represent a empty square*/
				pendingMove = 0;
		}
	}

	/**
	 * Shows a one-button note whose message depends on whether the unlock succeeded.
	 */
	private void showUnlockNote(boolean succeeded) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.note));
		if (succeeded) {
			alert.setMessage(getString(R.string.unlockNoteSucceed));
		} else {
			alert.setMessage(getString(R.string.unlockNoteFailed));
		}
		alert.setPositiveButton(R.string.ok, null);
		alert.show();
	}

	/**
	 * Help button to show help dialog.
	 * @param context
	 */
	private void addHelpButton(Context context) {
		// The help button uses the mainLayout square size and position. Its taps are handled by
		// HelpButtonListener, which is given this activity.
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.chessBoard);
		ImageView helpButton = new ImageView(context);
		helpButton.setImageResource(R.drawable.helpbuttonaction);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		rlp.width = ScreenLayout.mainLayout.size;
		rlp.height = ScreenLayout.mainLayout.size;
		rlp.leftMargin = ScreenLayout.mainLayout.leftMargin;
		rlp.topMargin = ScreenLayout.mainLayout.topMargin;
		helpButton.setLayoutParams(rlp);

		parentLayout.addView(helpButton);

		helpButton.setOnClickListener(new HelpButtonListener(this));
	}

	/**
	 * Remember a highlighted square so it can be cleared later.
	 */
	private void addHighlight(PieceView piece) {
		highlightedPieces.add(piece);
	}

	/**
	 * Set the suspend status.
	 * Return false if the game is paused.
	 * @param suspend
	 * @return whether the status was changed
	 */
	private boolean setSuspended(boolean suspend) {
		// Returns false and changes nothing while paused, so pause outranks suspend. Callers use
		// the false result to detect the paused state.
		if (paused)
			return false;
		else {
			suspended = suspend;
			floatingPiece.setPaused(suspend);
			flicker.setPaused(suspend);
		}
		if (suspended) {
			whitePlayer.stopTimer();
			blackPlayer.stopTimer();
		} else {
			// A timer restarts only while both sides still have moves. After a finished game,
			// closing a dialog leaves both timers stopped.
			if ((!gameLogic.hasNoMoves(Settings.white)) && (!gameLogic.hasNoMoves(Settings.black))) {
				if (currentSide == Settings.white) {
					whitePlayer.startTimer();
				} else {
					blackPlayer.startTimer();
				}
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open menu popup; only when no popup is showing does it ask about
		// exiting.
		if (menuBar != null && menuBar.isShowing()) {
			menuBar.dismiss();
		} else {
			showExitDialog();
		}
	}

	public void onTurnEnd() {
		// pendingMove holds the makeMove result stored by applyMove or onPieceClicked: 0 passes
		// the turn, and any other value keeps the same side.
		if (pendingMove == 0) {
			// currentSide is a boolean, so negating it hands the turn to the other side.
			currentSide = !currentSide;
			// The side that just got the turn has no moves, so the side that moved wins. The
			// dialog receives !currentSide as that winner.
			if (gameLogic.hasNoMoves(currentSide)) {
				if (currentSide == Settings.white) {
					//the winner is Black piece
					ChessLog.log("The winer is BlackPiece");
				} else {
					//the winner is White piece
					ChessLog.log("The winer is WhitePiece");
				}
				// The engine turn is toggled and moveInProgress cleared, but no AI move is
				// started, so play stays stopped behind the result dialog.
				gameLogic.toggleTurn();
				moveInProgress = false;
				GameOverDialog gameOver = new GameOverDialog(this, !currentSide);
				gameOver.setTitle(R.string.winner);
				gameOver.show();
				//Play the sound effect.
				audioPlayer.playWin();
				// Routed through onGameEvent so that the Win case stops both timers.
				onGameEvent(GameEvent.Win, null);
			} else {
				// Only the timer of the side to move runs; the other is stopped before it starts.
				if (currentSide == Settings.white) {
					blackPlayer.stopTimer();
					whitePlayer.startTimer();
				} else {
					whitePlayer.stopTimer();
					blackPlayer.startTimer();
				}
				// moveInProgress must be cleared before startAiMoveIfDue, which returns at once
				// while it is set. startAiMoveIfDue then starts the AI if the new side to move is AI.
				moveInProgress = false;
				gameLogic.toggleTurn();
				startAiMoveIfDue();
			}
		}
		/* The turn does not pass */
		else {
			// A nonzero pendingMove keeps the same side to move. currentSide, the timers and the
			// engine turn are left unchanged, and moveInProgress stays as it was.
			flicker.startEatingFlicker();
		}
	}

	/**
	 * Only the Yes button acts, through ExitConfirmListener; No just closes the dialog.
	 */
	private void showExitDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setPositiveButton(R.string.yes, new ExitConfirmListener(this));
		alert.setNegativeButton(R.string.no, null);
		alert.setMessage(R.string.exitdialogtext);
		alert.setTitle(R.string.exitdialogtitle);
		alert.show();
	}

	/**
	 * The listener in charge of events defined in constant class.
	 */
	@Override
	public void onGameEvent(GameEvent event, AppInfo data) {
		// Central dispatcher for dialogs, the menu, the engine and the player panels. data is read
		// only by PlayerSelectorUpdate, AiMove, InitChessBoard and GetBlackChessSwitch; onTurnEnd
		// sends Win with null.
		switch (event) {
		/* Unlock successfully. */
		case UnlockSuccessfull:
			showUnlockNote(true);
			break;
		/* UnlockFailed */
		case UnlockFailed:
			showUnlockNote(false);
			break;
		// Opening any dialog suspends the game. setSuspended does nothing if the game is already
		// paused.
		case PlayerSelectorOpened:
		case ChessResultOpened:
		case HelpOpen:
		case AboutOpen:
			setSuspended(true);
			break;
		case PlayerSelectorUpdate:
			// The engine level is set before the panel is updated. data.primary is the level, and
			// data.side picks which panel changes.
			gameLogic.setLevel(data.playerType == PlayerType.ai, data.primary, data.side);
			if (data.side == Settings.white) {
				whitePlayer.updatePlayer(data.playerType, data.primary);
				//Update position for white player view.
				int whiteY;
				if (whitePlayer.playerType == PlayerType.human) {
					whiteY = ScreenLayout.whiteSide.humanTopMargin;
				} else {
					whiteY = ScreenLayout.whiteSide.topMargin;
				}
				LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lParams.leftMargin = ScreenLayout.whiteSide.leftMargin;
				lParams.topMargin =whiteY;
				whitePlayer.setLayoutParams(lParams);
			} else {
				blackPlayer.updatePlayer(data.playerType, data.primary);
			}
			break;
		case PlayerSelectorClosed:
		case ChessUnlockClosed:
			// setSuspended(false) fails only when the game is paused. In that case, if either side
			// is human, closing the selector also lifts the pause; with two AI players the pause
			// stays.
			if (!setSuspended(false)) {
				//Game is paused.
				if (whitePlayer.playerType == PlayerType.human || blackPlayer.playerType == PlayerType.human) {
					setPaused(false);
					// If no move is in progress and the side to move is now AI, any human
					// selection left on the board is dropped before startAiMoveIfDue may start the
					// AI.
					if (!moveInProgress) {
						if (currentSide == Settings.white && whitePlayer.playerType == PlayerType.ai
								|| currentSide == Settings.black && blackPlayer.playerType == PlayerType.ai) {
							if (selectedPiece != null) {
								selectedPiece.updateSelection(false);
							}
							clearHighlights();
							selectedPiece = null;
						}
						startAiMoveIfDue();
					}
				}
			} else {
				// Not paused: the same selection cleanup and AI start as in the paused branch.
				if (!moveInProgress) {
					if (currentSide == Settings.white && whitePlayer.playerType == PlayerType.ai
							|| currentSide == Settings.black && blackPlayer.playerType == PlayerType.ai) {
						if (selectedPiece != null) {
							selectedPiece.updateSelection(false);
						}
						clearHighlights();
						selectedPiece = null;
					}
					startAiMoveIfDue();
				}
			}
			// The pause button is refreshed only when not paused, so a kept pause is still shown
			// on the button.
			if (menuBar != null && !paused) {
				menuBar.updatePauseButton(whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai);
			}
			break;
		case ChessResultClosed:
		case HelpClose:
		case AboutClose:
			// Unlike the selector, these dialogs never lift a pause, and nothing here runs while
			// paused. Selections are dropped only when both sides are AI.
			if (setSuspended(false)) {
				if (!moveInProgress) {
					if ((whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai)) {
						if (selectedPiece != null) {
							selectedPiece.updateSelection(false);
						}
						clearHighlights();
						selectedPiece = null;
					}
					startAiMoveIfDue();
				}
			}
			break;

		case BackWard:
			// Everything in motion is stopped and the AI halted before the engine undoes the last
			// move.
			whitePlayer.stopTimer();
			blackPlayer.stopTimer();
			floatingPiece.cancelAnimation();
			flicker.stopFlicker();
			gameLogic.stopAi();
			// In AI versus AI the game is forced into pause, so the AI does not start again right
			// after the undo. startAiMoveIfDue refuses AI moves in that mode while paused.
			if (whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai) {
				if (!paused) {
					paused = true;
				}
				if (menuBar != null) {
					menuBar.setPauseIcon(paused);
				}
			}
			// The undo is asked for the side to move. Any board update after it reaches this class
			// only through later engine events.
			gameLogic.undoMove(currentSide);
			break;
		case PauseContinue:
			// paused is toggled before startAiMoveIfDue, so that call already sees the new value.
			// setPaused then applies it to the animation, the flicker and the timers.
			paused = !paused;
			if (!paused && !suspended && !moveInProgress) {
				startAiMoveIfDue();
			}
			setPaused(paused);
			if (menuBar != null) {
				menuBar.setPauseIcon(paused);
			}
			break;

		case Exit:
			// Stops timers and animations, tells the engine to exit and releases audio before the
			// activity finishes.
			whitePlayer.stopTimer();
			blackPlayer.stopTimer();
			floatingPiece.cancelAnimation();
			flicker.stopFlicker();
			gameLogic.exit();
			audioPlayer.release();
			// Blocks the calling thread, sleeping one second per check, until the engine reports
			// its AI idle. An interrupt is printed and the wait goes on.
			while (!gameLogic.isAiIdle()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			finish();
			break;

		case SubMenuExit:
			showExitDialog();
			break;
		case WhitePlayerSetting:
			whitePlayer.openSelector();
			break;
		case BlackPlayerSetting:
			blackPlayer.openSelector();
			break;
		case Refresh:
			// Stops all motion and the AI, resets both panels, then has the engine set up its
			// board with true. In this class the square views change only when an InitChessBoard
			// event reaches initBoard.
			whitePlayer.stopTimer();
			blackPlayer.stopTimer();
			floatingPiece.cancelAnimation();
			flicker.stopFlicker();
			gameLogic.stopAi();
			whitePlayer.reset();
			blackPlayer.reset();
			gameLogic.initBoard(true);
			break;

		case Win:
			// Both timers stop on a win; the result dialog was already shown by onTurnEnd.
			whitePlayer.stopTimer();
			blackPlayer.stopTimer();
			break;
		case Mute:
			// The mute flag is toggled here and pushed to both the audio player and the menu
			// button.
			muted = !muted;
			audioPlayer.setMuted(muted);
			menuBar.updateMuteButton(muted);
			break;
		case AiMove:
			// data.primary is the source index and data.secondary the target index into squares.
			applyMove(data.primary, data.secondary);
			break;

		case InitChessBoard:
			// data.primary and data.secondary are the white and black occupancy bitmasks.
			// whiteLevel and blackLevel are the packed player words decoded in initBoard, and side
			// is the side to move.
			initBoard(data.primary, data.secondary, data.whiteLevel, data.blackLevel, data.side);
			break;
		case GetBlackChessSwitch:
			// Answers by writing the manager into the passed object instead of returning it.
			data.unlockManager = unlockManager;
			break;
		case GuideEnd:
			// Ends the first-run guide shown by onCreate.
			hideGuide();
			break;
		default:
			break;
		}

	}

	/**
	 * Sets the paused status. Timers are stopped when pausing and the
	 * current side's timer is restarted when resuming.
	 * @param status The paused status.
	 */
	private void setPaused(boolean status) {
		// Unlike setSuspended, it always applies and does not touch suspended. Resuming restarts
		// only the current side's timer, and only while both sides still have moves.
		paused = status;
		floatingPiece.setPaused(status);
		flicker.setPaused(status);
		if (status) {
			whitePlayer.stopTimer();
			blackPlayer.stopTimer();
		} else if ((!gameLogic.hasNoMoves(Settings.white)) && (!gameLogic.hasNoMoves(Settings.black))) {
			if (currentSide == Settings.white) {
				whitePlayer.startTimer();
			} else {
				blackPlayer.startTimer();
			}
		}
	}

	private void keepScreenOn() {
		// The flag is added to the window, so the screen stays on while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the lists exist before addSquares fills them, the audio player exists
		// before the flicker and the floating piece take it, and the engine is created only after
		// the views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chessboard);
		//Init pieces store and highlight store.
		squares = new ArrayList<PieceView>(40);
		highlightedPieces = new ArrayList<PieceView>(20);
		//Init audio player 
		audioPlayer = new SoundPlayer(getApplicationContext(), this);
		flicker = new FlickerController(this, audioPlayer);
		// Must run before initViews, which reads the ScreenLayout values set by layoutScreen.
		updateBoardSize();
		initViews(getApplicationContext());
		//Add the game logic core to listen to the events.
		gameLogic = new ChessEngine(this);
		// Asks the engine to set up its board. false is the value used at start, while the Refresh
		// event passes true.
		gameLogic.initBoard(false);
		unlockManager = new UnlockManager(this);
		// Both player panels grow their guide, and the arrow and text appear, only on the first
		// run.
		if (gameLogic.isFirstRun()) {
			//Show guide
			whitePlayer.growGuide();
			blackPlayer.growGuide();
			guideArrow.setVisibility(View.VISIBLE);
			guideText.setVisibility(View.VISIBLE);
		}
	}

	private void addGuideViews(Context context) {
		// Both guide views are positioned from ScreenLayout and added hidden, so only onCreate can
		// reveal them.
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.chessBoard);
		//Add guide arrow
		guideArrow = new ImageView(context);
		guideArrow.setVisibility(View.GONE);
		guideArrow.setBackgroundResource(R.drawable.guidearrow);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = ScreenLayout.guideArrowX;
		layoutParams.topMargin = ScreenLayout.guideArrowY;
		layoutParams.width = ScreenLayout.guideArrowWidth;
		layoutParams.height = ScreenLayout.guideArrowHeight;
		guideArrow.setLayoutParams(layoutParams);
		parentLayout.addView(guideArrow);
		//Add the guide text.
		guideText = new TextView(context);
		guideText.setVisibility(View.GONE);
		guideText.setText(R.string.playerguide);
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams2.leftMargin = ScreenLayout.guideTextX;
		layoutParams2.topMargin = ScreenLayout.guideTextY;
		guideText.setLayoutParams(layoutParams2);
		guideText.setTextColor(ScreenLayout.guideTextColor);
		// The current size is read back in pixels and scaled by 1.2; for example, 20px becomes
		// 24px.
		guideText.setTextSize(TypedValue.COMPLEX_UNIT_PX, guideText.getTextSize() * 1.2f);
		parentLayout.addView(guideText);
	}

	@TargetApi(13)
	private void updateBoardSize() {
		// getSize is used from API 13 on; older systems fall back to the deprecated getWidth and
		// getHeight.
		Display display = getWindowManager().getDefaultDisplay();
		int width;
		int height;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = display.getWidth(); // deprecated
			height = display.getHeight(); // deprecated
		}
		int screenWidth;
		int screenHeight;

		//Longer side first, shorter side second
		if (width >= height) {
			screenWidth = width;
			screenHeight = height;
		} else {
			screenWidth = height;
			screenHeight = width;
		}
		// Portrait and landscape give the same layout. For example, a 1080 by 1920 display becomes
		// layoutScreen(1920, 1080).
		ScreenLayout.layoutScreen(screenWidth, screenHeight);
	}

	/**
	 * Initialize all the views including squares(PieceView), players' views
	 * (PlayerView), and all animated views.
	 * @param context
	 */
	private void initViews(Context context) {
		// Each helper adds its views to the chessBoard layout in turn, so the guide views added
		// last draw above the rest.
		addPlayers(context);
		addBorder(context);
		addSquares(context);
		addMenuButton(context);
		addHelpButton(context);
		addGuideViews(context);

		ImageView background = (ImageView) findViewById(R.id.imageViewBackground);
		background.setOnClickListener(boardClickListener);
		// Sound effects are turned off for the background clicks.
		background.setSoundEffectsEnabled(false);

	}

	private void addBorder(Context context) {
		// The border comes from the layout file; only its image, size and position are set here.
		ImageView border = (ImageView) findViewById(R.id.imageViewChessBoardBorder);
		border.setImageResource(R.drawable.chessboard);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.borderX;
		rlp.topMargin = ScreenLayout.borderY;
		rlp.width = ScreenLayout.borderWidth;
		rlp.height = ScreenLayout.borderHeight;

		border.setLayoutParams(rlp);

		//Use same listener
		border.setOnClickListener(boardClickListener);
		border.setSoundEffectsEnabled(false);
	}

	private void hideGuide() {
		if (guideText != null) {
			guideText.setVisibility(View.GONE);
		}
		if (guideArrow != null) {
			guideArrow.setVisibility(View.GONE);
		}
	}

	private void addPlayers(Context context) {
		// White starts as AI and black as human at the default positions. initBoard and
		// PlayerSelectorUpdate later replace the types and move the white panel.
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.chessBoard);
		whitePlayer = new PlayerView(context, Settings.white, PlayerType.ai, this);
		//Calculate position
		LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = ScreenLayout.whiteSide.leftMargin;
		lParams.topMargin = ScreenLayout.whiteSide.topMargin;
		whitePlayer.setLayoutParams(lParams);
		parentLayout.addView(whitePlayer);

		blackPlayer = new PlayerView(context, Settings.black, PlayerType.human, this);
		//Calculate position
		lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams.leftMargin = ScreenLayout.blackSide.leftMargin;
		lParams.topMargin = ScreenLayout.blackSide.topMargin;
		blackPlayer.setLayoutParams(lParams);
		parentLayout.addView(blackPlayer);
	}

	/**
	 * Add the squares and the floating piece to the layout.
	 *
	 * @param context
	 */
	private void addSquares(Context context) {
		// Builds 31 squares in five rows of 5, 7, 7, 7 and 5, in row order, so a list index equals
		// a bit index in the masks. For a label "x,y", the left offset is scaleDp(x + 2) and the
		// top offset scaleDp(2 - y); for example, "3,1" gets scaleDp(5) and scaleDp(1).
		RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.chessBoard);

		PieceView pieceView;
		pieceView = new PieceView(context, "-2,2", Side.empty);
		LayoutParams rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The origin is the info point minus half a square, and every square is infoHeight wide
		// and high.
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2;
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2;
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-1,2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2;
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "0,2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2;
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "1,2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2;
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "2,2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2;
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-2,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2;
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-1,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "0,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "1,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "2,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "3,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(5);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		// The label jumps from 3 to 5 in this row, and the offset follows with scaleDp(7), leaving
		// the column at scaleDp(6) empty.
		pieceView = new PieceView(context, "5,1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(7);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-2,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2;
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-1,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "0,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "1,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "2,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "3,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(5);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		// In this row the last square is "4,0" at scaleDp(6), so the middle row fills the column
		// the rows above and below skip.
		pieceView = new PieceView(context, "4,0", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(6);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-2,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2;
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-1,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "0,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "1,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "2,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "3,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(5);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "5,-1", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(7);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-2,-2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2;
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "-1,-2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(1);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "0,-2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(2);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "1,-2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(3);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		pieceView = new PieceView(context, "2,-2", Side.empty);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		pieceView.setLayoutParams(rlp);
		parentLayout.addView(pieceView);
		pieceView.setOnClickListener(pieceClickListener);
		squares.add(pieceView);

		// Added after every square, so it draws above them. It starts invisible at the "2,-2" spot
		// and is moved by setPosition before each move.
		floatingPiece = new AnimatedPiece(context, this, audioPlayer);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = ScreenLayout.topInfoX - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.topMargin = ScreenLayout.topInfoY - ScreenLayout.infoHeight / 2 + ScreenLayout.scaleDp(4);
		rlp.width = ScreenLayout.infoHeight;
		rlp.height = ScreenLayout.infoHeight;
		floatingPiece.setLayoutParams(rlp);
		parentLayout.addView(floatingPiece);
		floatingPiece.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only after onPause marked the game. resumeGame clears needsResume, so whichever of
		// this and onWindowFocusChanged runs first does the resume, and the other does nothing.
		if (needsResume) {
			com.tapjoy.r.a().c();
			resumeGame();
		}

	}

	final void toggleMenuBar() {
		// The popup is created on first use and shown at the bottom; later calls alternate between
		// dismiss and show. The AI-versus-AI flag is passed only at creation, and later changes go
		// through updatePauseButton.
		if (menuBar == null) {
			menuBar = new GameMenuPopup(getLayoutInflater().inflate(R.layout.menubar, null), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false, whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai, this);
			menuBar.showAtLocation((View) findViewById(R.id.chessBoard), Gravity.BOTTOM, 0, 0);
		} else if (menuBar.isShowing()) {
			menuBar.dismiss();
		} else {
			menuBar.showAtLocation((View) findViewById(R.id.chessBoard), Gravity.BOTTOM, 0, 0);
		}
	}

	private void resumeGame() {
		// If the game is paused, the pause is lifted as well, since setSuspended fails while
		// paused.
		if (needsResume) {
			needsResume = false;
			if (!setSuspended(false)) {
				//Game is paused.
				setPaused(false);
			} if (!moveInProgress) {
				// This check is a separate statement and runs whether or not a pause was lifted.
				// Selections are dropped only when both sides are AI.
				if (whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai) {
					if (selectedPiece != null) {
						selectedPiece.updateSelection(false);
					}
					clearHighlights();
					selectedPiece = null;
				}
				startAiMoveIfDue();
			}
			if (menuBar != null) {
				menuBar.setPauseIcon(paused);
			}
		}
	}

	/**
	 * Clear the selected piece and its highlighted moves.
	 */
	final void clearSelection() {
		// Targets are cleared first and then the selected piece itself, leaving no square flagged.
		clearHighlights();
		if (selectedPiece != null)
			selectedPiece.updateSelection(false);
		selectedPiece = null;
	}

	/**
	 * Deselect all highlighted squares and empty the highlight list.
	 */
	private void clearHighlights() {
		// Drains the list from its head until pollHighlight returns null, so the list is empty
		// afterwards.
		for (PieceView temp = pollHighlight(); temp != null; temp = pollHighlight()) {
			temp.updateSelection(false);
		}
	}

	/**
	 * Pop a highlight view from the head. Will return null if no elements.
	 *
	 * @return a highlight view.
	 */
	private PieceView pollHighlight() {
		PieceView piece = null;
		// Removing index 0 shifts the rest down, so squares are cleared in the order they were
		// highlighted.
		if (highlightedPieces.size() > 0) {
			piece = highlightedPieces.get(0);
			highlightedPieces.remove(0);
		}
		return piece;
	}

	/**
	 * Start an AI move when no move is in progress and the side to move
	 * is played by the AI. When both sides are AI, only while the game
	 * is not paused.
	 */
	private void startAiMoveIfDue() {
		// While a move is pending, nothing is requested; moveInProgress is cleared by onTurnEnd or
		// initBoard.
		if (moveInProgress) {
			return;
		}
		// The engine is asked only when the side to move is played by the AI.
		if ((currentSide == Settings.white && whitePlayer.playerType == PlayerType.ai)
				|| (currentSide == Settings.black && blackPlayer.playerType == PlayerType.ai)) {
			if (whitePlayer.playerType == PlayerType.ai && blackPlayer.playerType == PlayerType.ai) {
				//Only when the game is not paused we allow ai moves.
				if (!paused && gameLogic.startAiMove()) {
					//An AI move has been started
					moveInProgress = true;
				}
			} else {
				// With a human player, paused is not checked here. moveInProgress is set only when
				// startAiMove reports that a move was started.
				if (gameLogic.startAiMove()) {
					//An AI move has been started
					moveInProgress = true;
				}
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single item is added so that the options menu is not empty.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Every opening of the options menu is redirected to the popup menu bar.
		toggleMenuBar();
		//Return false so that the menu is not opened.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks the game for resume only when nothing had suspended it yet. If a dialog had, that
		// dialog's close event resumes the game instead.
		if (!suspended) {
			com.tapjoy.r.a().b();
			needsResume = true;
			setSuspended(true);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus is a second resume path, guarded by the same needsResume flag as onResume.
		if (needsResume && hasFocus) {
			com.tapjoy.r.a().c();
			resumeGame();
		}
	}
}

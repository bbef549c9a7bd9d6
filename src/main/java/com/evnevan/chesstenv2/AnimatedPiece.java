/*
 * Slides one piece image across a RelativeLayout by nudging its left and top margins toward a
 * target point. animateTo sets the target and the per-tick step size, then starts a daemon Timer.
 * On each tick, AnimationTask posts a message that AnimationHandler turns into a call to step on
 * the handler's thread, but only while the piece is moving and not paused. When the target is
 * reached, step stops the timer and passes this piece's side to the board's target piece. It then
 * hides and empties itself, plays the move sound and ends the turn.
 */
package com.evnevan.chesstenv2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.Timer;
import java.util.TimerTask;

public class AnimatedPiece extends PieceView {

	ChessBoard board;
	boolean moving = false;
	AnimationHandler handler;
	int stepSize = 2;
	int period = 5;

	int targetX;
	int targetY;
	Timer timer;
	TimerTask timerTask;
	boolean paused = false;
	SoundPlayer sound;
	RelativeLayout.LayoutParams layoutParams;

	public AnimatedPiece(Context context, ChessBoard board, SoundPlayer sound) {
		super(context);
		this.sound = sound;
		this.board = board;
		handler = new AnimationHandler(this);
		// One square params object sized to ScreenLayout.infoHeight is reused by step and
		// setPosition, so margin changes always go through it.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.width = ScreenLayout.infoHeight;
		layoutParams.height = ScreenLayout.infoHeight;
	}

	private void startTimer() {
		// Daemon timer, so it does not keep the process alive; the first tick comes after period
		// ms and then every period ms.
		timer = new Timer(true);
		timerTask = new AnimationTask(this);
		timer.schedule(timerTask, period, period);
		moving = true;
	}

	/**
	 * Moves each axis by at most stepSize pixels, taking the smaller remaining distance on the
	 * last tick so the piece lands exactly; e.g. margin 10, target 13, stepSize 5 gives 13, not
	 * 15.
	 */
	final void step() {

		int tempX = ((LayoutParams) getLayoutParams()).leftMargin;
		int tempY = ((LayoutParams) getLayoutParams()).topMargin;

		if (tempX != targetX) {
			int step = Math.abs(targetX - tempX) < stepSize ? Math.abs(targetX - tempX) : stepSize;
			tempX += tempX < targetX ? step : -step;
		}

		if (tempY != targetY) {

			int step = Math.abs(targetY - tempY) < stepSize ? Math.abs(targetY - tempY) : stepSize;
			tempY += tempY < targetY ? step : -step;
		}

		layoutParams.leftMargin = tempX;
		layoutParams.topMargin = tempY;
		setLayoutParams(layoutParams);

		if (tempX == targetX && tempY == targetY){
			moving = false;
			timer.cancel();		

			// The target piece takes this piece's side only when the board has one; this piece is
			// then cleared to empty.
			if (board.targetPiece != null) {
				board.targetPiece.setSide(getSide());

			}

			setVisibility(View.INVISIBLE);
			setSide(Side.empty);

			sound.playMove();
			board.onTurnEnd();
			ChessLog.log("Piece move end");
		}
	}

	private void stopTimer() {
		timer.cancel();
	}

	private void restartTimer() {
		startTimer();
	}

	public void cancelAnimation() {
		if (moving) {
			moving = false;
			// A paused animation has no timer running; one deferred by animateTo never started one.
			if (!paused) {
				timer.cancel();
			}
			paused = false;
		}
	}

	void setPosition(int x, int y) {
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		setLayoutParams(layoutParams);
	}

	/**
	 * Pausing cancels the Timer because a cancelled java.util.Timer cannot take new tasks;
	 * resuming goes through startTimer, which builds a fresh Timer and task.
	 */
	public void setPaused(boolean val) {
		if (val && moving && !paused) {
			paused = true;
			stopTimer();
		} else if (!val && paused) {
			paused = false;
			restartTimer();
		}
	}

	void animateTo(int x, int y) {
		ChessLog.log("moveWithAnimation");
		targetX = x;
		targetY = y;

		int tempX = ((LayoutParams) getLayoutParams()).leftMargin;
		int tempY = ((LayoutParams) getLayoutParams()).topMargin;

		setVisibility(View.VISIBLE);//from invisible to visible		

		int first = targetY - tempY;
		int second = targetX - tempX;
		// step size grows with the distance to travel, clamped to 2..5
		stepSize = (int) Math.round(Math.sqrt((float) (first * first + second * second) * period) / 500.0);

		// Example: a 300 by 400 move is 500 pixels; 500*500*5 = 1,250,000, whose root is about
		// 1118; divided by 500 that rounds to 2, which the next branch raises to 3, and anything
		// above 5 is cut to 5.
		if (stepSize < 2) {
			stepSize = 2;
		} else if (stepSize == 2) {
			stepSize = 3;
		} else if (stepSize > 5) {
			stepSize = 5;
		}
		ChessLog.log("moveAnimationStep = " + stepSize);

		// When the board is paused or suspended, the piece is only marked moving and paused, so a
		// later setPaused(false) is what starts the timer.
		if (board.paused || board.suspended) {
			moving = true;
			paused = true;
		} else {			
			startTimer();
		}
	}
}

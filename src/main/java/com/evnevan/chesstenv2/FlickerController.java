/*
 * Animates a capture. A Timer task posts message 1 every interval ms, and FlickerHandler then
 * calls flickerPieces while running is set and paused is not. Each call toggles the visibility of
 * the squares flagged in board.pendingMove. The fourth call also flips their sides, stops the
 * timer, fetches the next AI move and ends the turn.
 */
package com.evnevan.chesstenv2;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class FlickerController
{
	boolean running;
	Timer timer;
	TimerTask flickerTask;
	FlickerHandler handler;
	SoundPlayer sound;
	ChessBoard board;
	// Interval in ms.
	int interval = 150;
	int step;
	boolean paused;

	public FlickerController(ChessBoard board, SoundPlayer sound)
	{
		running = false;
		step = 0;
		paused = false;
		this.sound = sound;
		this.board = board;
		handler = new FlickerHandler(this);
	}

	private void cancelTimer()
	{
		timer.cancel();
	}

	private void startFlicker()
	{
		// A cancelled Timer cannot schedule again, so every start builds a new one; passing true
		// makes its thread a daemon.
		timer = new Timer(true);
		flickerTask = new FlickerTask(this);
		timer.schedule(flickerTask, interval, interval);
		running = true;
	}

	private void restartFlicker()
	{
		timer = new Timer(true);
		step = 0;
		flickerTask = new FlickerResetTask(this);
		timer.schedule(flickerTask, interval, interval);
		running = true;
	}

	final void flickerPieces()
	{
		if (board.pendingMove != 0)
		{
			// Bit i of pendingMove marks square i, and only bits 0 through 30 are tested.
			for (int i = 0; i < 31; i++)
			{
				if (((board.pendingMove >> i) & 1) != 0)
				{
					if (board.squares.get(i).getVisibility() == View.VISIBLE)
						board.squares.get(i).setVisibility(View.INVISIBLE);
					else
						board.squares.get(i).setVisibility(View.VISIBLE);
					if (step == 3)
					{
						if (board.squares.get(i).getSide() == Side.white)
							board.squares.get(i).setSide(Side.black);
						else if (board.squares.get(i).getSide() == Side.black)
							board.squares.get(i).setSide(Side.white);
					}
				}
			}
			// Ticks at step 0, 1 and 2 only advance the step, and the tick at step 3 finishes.
			// Four toggles return each square to its starting visibility, about 600 ms after the
			// start at the default 150 ms interval.
			if (step == 3)
			{
				step = 0;
				running = false;
				timer.cancel();
				int result;
				result = board.gameLogic.moveAiPiece(board.pendingMove,
					board.currentSide);
				if (result != -1)
				{
					board.pendingMove = result;
				} else
				{
					board.pendingMove = 0;
				}
				board.onTurnEnd();
			} else
			{
				step++;
				if (step == 1)
				{
					sound.playEat();
				}
			}
		} else
		{
			step = 0;
			running = false;
			timer.cancel();
		}
	}

	public void startEatingFlicker()
	{
		ChessLog.log("StartEatingFlicker");
		if (board.suspended)
		{
			running = true;
			paused = true;
		} else
		{
			restartFlicker();
		}
	}

	public void setPaused(boolean p)
	{
		if (p && running)
		{
			paused = true;
			cancelTimer();
		} else if (!p && paused)
		{
			paused = false;
			startFlicker();
		}
	}

	public void stopFlicker()
	{
		if (running)
		{
			running = false;
			timer.cancel();
			paused = false;
		}
	}
}

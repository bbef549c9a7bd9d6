/*
 * Delivers engine results on the thread that owns this Handler. AI_MOVE moves an AI piece.
 * LEVELDIALOG_RETRY and LEVELFAILED raise LRetry or LFailed on the engine's view, but only if the
 * game was not loaded from a file.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EngineHandler extends Handler {
	final static int AI_MOVE = 1;
	final static int LEVELDIALOG_RETRY = 2;
	final static int LEVELFAILED = 3;

	/**
	 * Held weakly so that queued messages do not keep the engine alive.
	 */
	WeakReference owner;

	EngineHandler(ChessEngine owner) {
		this.owner = new WeakReference(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AI_MOVE:
			((ChessEngine) owner.get()).moveAiPiece(msg.arg1, msg.arg2);
			break;
		case LEVELDIALOG_RETRY:
			// loadedFromFile suppresses only the level events; AI moves are still applied.
			if (!((ChessEngine) owner.get()).loadedFromFile)
				((ChessEngine) owner.get()).view.onGameEvent(GameEvent.LRetry,
						null);
			break;
		case LEVELFAILED:
			if (!((ChessEngine) owner.get()).loadedFromFile)
				((ChessEngine) owner.get()).view.onGameEvent(GameEvent.LFailed,
						null);
			break;

		}
	}
}

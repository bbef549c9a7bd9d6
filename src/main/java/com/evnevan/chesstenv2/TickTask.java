/*
 * Runs on the Timer's background thread and only posts message 1 to the view's TickHandler, which
 * does the tick itself.
 */
package com.evnevan.chesstenv2;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {

	final PlayerView playerView;
	TickTask(PlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;

		playerView.handler.sendMessage(msg);
	}
	
}

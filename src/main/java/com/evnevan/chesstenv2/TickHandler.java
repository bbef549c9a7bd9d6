/*
 * Runs clock ticks on the handler's thread. For message code 1 it calls tick() on the referenced
 * PlayerView while that view's running flag is set, and it ignores other codes.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TickHandler extends Handler {

	WeakReference playerRef;
	TickHandler(PlayerView playerView) {
		this.playerRef = new WeakReference(playerView);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (((PlayerView)this.playerRef.get()).running) {
				((PlayerView)this.playerRef.get()).tick();
			}
			break;
		}
	}

}

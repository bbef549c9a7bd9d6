/*
 * One-shot timer task: it cancels its own timer, starts the ChessBoard activity from the start
 * activity, then finishes the start activity so it leaves the back stack.
 */
package com.evnevan.chesstenv2;

import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

class StartTask extends TimerTask {

    public void run() {
        timer.cancel();
        Intent intent = new Intent();
       intent.setClass(activity, com.evnevan.chesstenv2.ChessBoard.class);
            activity.startActivity(intent);
            activity.finish();
    }

    StartTask(StartActivity startactivity, Timer timer1) {
		super();
		this.activity = startactivity;
		this.timer = timer1;
	}

	final StartActivity activity;
    private final Timer timer;
}

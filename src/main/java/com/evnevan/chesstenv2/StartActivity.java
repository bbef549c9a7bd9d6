package com.evnevan.chesstenv2;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

public class StartActivity extends Activity{

	private Timer timer;

	private void scheduleSplash() {
		timer = new Timer(true);

		// Daemon timer; StartTask first runs after 1 s, then every 2 s until the timer is
		// cancelled.
		timer.schedule(new StartTask(this, timer), 1000L, 2000L);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		this.scheduleSplash();
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash before the timer fires must not open the board.
		timer.cancel();
		super.onDestroy();
	}
}

/*
 * Timer task scheduled by restartFlicker; each run posts message 1 to the controller's handler,
 * which advances the flicker.
 */
package com.evnevan.chesstenv2;

import android.os.Message;

import java.util.TimerTask;

class FlickerResetTask extends TimerTask
{
	final FlickerController controller;
	FlickerResetTask(FlickerController i)
	{
		super();
		controller = i;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 1;
		controller.handler.sendMessage(message);
	}
}

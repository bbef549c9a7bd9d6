/*
 * Timer task scheduled by startFlicker when resuming; each run posts message 1 to the controller's
 * handler for one flicker step.
 */
package com.evnevan.chesstenv2;

import android.os.Message;

import java.util.TimerTask;

class FlickerTask extends TimerTask
{
	final FlickerController controller;
	FlickerTask(FlickerController i)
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

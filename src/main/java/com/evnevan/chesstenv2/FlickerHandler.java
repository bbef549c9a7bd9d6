/*
 * Runs one flicker step for each message 1 from the timer tasks, on the thread whose Looper the
 * handler bound to when created. Ticks that arrive while the controller is stopped or paused are
 * skipped.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FlickerHandler extends Handler
{
	WeakReference controllerRef;
	FlickerHandler(FlickerController c)
	{
		super();
		controllerRef = new WeakReference(c);
	}
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			if(((FlickerController)controllerRef.get()).running && ! ((FlickerController)controllerRef.get()).paused)
			{
				((FlickerController)controllerRef.get()).flickerPieces();
			}
			break;
		}
	}
}

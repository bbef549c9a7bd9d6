/*
 * Handler that calls calculateMove on the weakly held AiEngine when it receives message code 1, on
 * the thread that owns this handler; other codes are ignored.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GameHandler extends Handler
{
	WeakReference gameRef;
	
	GameHandler(AiEngine game){
		gameRef = new WeakReference(game);
	}

	public void handleMessage(Message msg) {
		switch(msg.what){
			
		case 1:
			((AiEngine)gameRef.get()).calculateMove();
			break;
		}
	}
}

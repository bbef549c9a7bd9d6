/*
 * Passes unlock results to the game listener on the handler's thread: code 1 sends
 * UnlockSuccessfull and code 2 sends UnlockFailed, both with no payload. UnlockManager posts these
 * codes; other codes are ignored.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class UnlockHandler extends Handler{

	WeakReference ownerRef;
	UnlockHandler(UnlockManager owner){
		super();
		ownerRef = new WeakReference(owner);
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		
		
			case 1:
				((UnlockManager)ownerRef.get()).controller.onGameEvent(GameEvent.UnlockSuccessfull, null);
				break;
				
			case 2:
				((UnlockManager)ownerRef.get()).controller.onGameEvent(GameEvent.UnlockFailed, null);
				break;
		}
		
	}
}

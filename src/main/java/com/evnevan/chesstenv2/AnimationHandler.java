/*
 * Receiving side of the piece animation. On message code 1 it calls step on the weakly held
 * AnimatedPiece, but only while that piece is moving and not paused; other codes are ignored.
 */
package com.evnevan.chesstenv2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AnimationHandler extends Handler
{

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            if(((AnimatedPiece)ownerRef.get()).moving && !(((AnimatedPiece)ownerRef.get()).paused))
                ((AnimatedPiece)ownerRef.get()).step();
            break;
        default:
            break;
        }
    }

    AnimationHandler(AnimatedPiece piece)
    {
        super();
        ownerRef = new WeakReference(piece); 
    }
    WeakReference ownerRef;
}

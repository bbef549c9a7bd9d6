/*
 * Timer task that posts message code 1 to its piece's AnimationHandler on every tick, so step runs
 * on the handler's thread.
 */
package com.evnevan.chesstenv2;

import android.os.Message;

import java.util.TimerTask;

class AnimationTask extends TimerTask
{

    public void run()
    {
        Message m = new Message();
        m.what = 1;
        owner.handler.sendMessage(m);
    }

    AnimationTask(AnimatedPiece piece)
    {
        super();
        owner = piece;
    }

    final AnimatedPiece owner;
}

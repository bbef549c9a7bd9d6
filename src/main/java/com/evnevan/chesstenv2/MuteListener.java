/*
 * Toolbar click handler that forwards a Mute event, with no payload, to the popup's game event
 * listener.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class MuteListener implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        popup.controller.onGameEvent(GameEvent.Mute, null);
    }

    MuteListener(GameMenuPopup popup2)
    {
        super();
        popup = popup2;
    }

    final GameMenuPopup popup;
}

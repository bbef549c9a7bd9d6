/*
 * Toolbar click handler that forwards PauseContinue to the popup's listener only while the popup's
 * pauseEnabled is true; otherwise the click does nothing.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class PauseListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        if(popup.pauseEnabled != true)
            return;                       
        popup.controller.onGameEvent(GameEvent.PauseContinue, null);
    }

    PauseListener(GameMenuPopup popup2)
    {
        super();
        popup = popup2;
    }

    final GameMenuPopup popup;
}

/*
 * Toolbar click handler that forwards a Refresh event, with no payload, to the popup's game event
 * listener.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class RefreshListener implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        popup.controller.onGameEvent(GameEvent.Refresh, null);
    }

    RefreshListener(GameMenuPopup popup2)
    {
        super();
        popup = popup2;
    }

    final GameMenuPopup popup;
}

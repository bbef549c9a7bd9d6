/*
 * Toolbar click handler that forwards a BackWard event, with no payload, to the popup's game event
 * listener.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class MoveBackListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        popup.controller.onGameEvent(GameEvent.BackWard, null);
    }

    MoveBackListener(GameMenuPopup popup2)
    {
        super();
        popup = popup2;
    }

    final GameMenuPopup popup;
}

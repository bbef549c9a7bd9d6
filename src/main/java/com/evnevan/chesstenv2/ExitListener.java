/*
 * Sub menu click handler for Exit: reports SubMenuExit with no payload to the game listener, then
 * closes the dialog.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class ExitListener implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
    	dialog.game.onGameEvent(GameEvent.SubMenuExit, null);
        dialog.dismiss();
    }

    ExitListener(SubMenuDialog subMenuDialog)
    {
        super();
        dialog = subMenuDialog;
    }

    final SubMenuDialog dialog;
}

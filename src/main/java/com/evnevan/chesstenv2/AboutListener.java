/*
 * Click handler for the sub menu's About button. It reports AboutOpen to the game listener, closes
 * the menu dialog, then shows an AboutDialog bound to the same listener.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class AboutListener implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
    	dialog.game.onGameEvent(GameEvent.AboutOpen, null);
        dialog.dismiss();
        AboutDialog aboutDialog = new AboutDialog(dialog.getContext(),dialog.game );
        aboutDialog.setTitle(R.string.about);
        aboutDialog.show();
    }

    AboutListener(SubMenuDialog subMenuDialog)
    {
        super();
        dialog = subMenuDialog;
    }

    final SubMenuDialog dialog;
}

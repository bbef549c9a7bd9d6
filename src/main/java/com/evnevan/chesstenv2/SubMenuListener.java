/*
 * Toolbar click handler that builds a fresh SubMenuDialog from the anchor view's context and the
 * popup's controller on every click, then shows it.
 */
package com.evnevan.chesstenv2;

import android.view.View;

class SubMenuListener implements android.view.View.OnClickListener
{
    public void onClick(View v)
    {
        SubMenuDialog dialog = new SubMenuDialog(popup.anchorView.getContext(), popup.controller);
        dialog.show();
    }

    SubMenuListener(GameMenuPopup popup2)
    {
        super();
        popup = popup2;
    }

    final GameMenuPopup popup;
}

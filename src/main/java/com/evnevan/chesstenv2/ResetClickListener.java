package com.evnevan.chesstenv2;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

    final PlayerSelectorDialog dialog;

    private final GameEventListener listener;

    ResetClickListener(PlayerSelectorDialog dialog,
                       GameEventListener gameEventListener) {
        this.dialog = dialog;

        this.listener = gameEventListener;
    }

    /**
     * Sends GetBlackChessSwitch with an empty AppInfo for the listener to fill. If no UnlockManager
     * comes back, nothing is deleted.
     */
    @Override
    public void onClick(View paramView) {
        // ask the listener for the unlock manager
        AppInfo params = new AppInfo();

        this.listener.onGameEvent(GameEvent.GetBlackChessSwitch, params);

        UnlockManager unlockManager = params.unlockManager;

        if (unlockManager == null) {
            return;
        }

        // delete config
        unlockManager.deleteConfig();
    }

}

/*
 * Popup window built around an anchor toolbar view whose five buttons (move back, sub menu,
 * pause/continue, refresh, mute) each get a listener that forwards an event to the shared
 * GameEventListener. The popup also swaps button images to show pause and mute state.
 * pauseEnabled, set by updatePauseButton or setPauseIcon, is read by PauseListener, which ignores
 * clicks while it is false.
 */
package com.evnevan.chesstenv2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

public class GameMenuPopup extends PopupWindow {

	View anchorView;
	GameEventListener controller;
	boolean pauseEnabled = false;

	public GameMenuPopup(View anchor, int width, int height, boolean focus, boolean pauseEnabled, GameEventListener controller) {
		super(anchor, width, height, focus);
		anchorView = anchor;
		this.controller = controller;
		setHeight(ScreenLayout.iconLayout.iconHeight);
		updatePauseButton(pauseEnabled);
		bindButtons();

		// Draws the anchor's background at alpha 150 of 255, so the bar is partly see-through.
		anchor.getBackground().setAlpha(150);
	}

	void bindButtons() {
		if (anchorView != null) {
			anchorView.findViewById(R.id.moveBack).setOnClickListener(new MoveBackListener(this));
			anchorView.findViewById(R.id.subMenu).setOnClickListener(new SubMenuListener(this));
			anchorView.findViewById(R.id.pauseContinue).setOnClickListener(new PauseListener(this));
			anchorView.findViewById(R.id.refresh).setOnClickListener(new RefreshListener(this));
			anchorView.findViewById(R.id.mute).setOnClickListener(new MuteListener(this));
		}
	}

	/**
	 * Marks pause as enabled and shows the continue image when cont is true, or the pause image
	 * otherwise; click sounds are turned back on either way.
	 */
	public void setPauseIcon(boolean cont) {
		pauseEnabled = true;
		ImageButton button = (ImageButton) anchorView.findViewById(R.id.pauseContinue);
		if (cont) {
			button.setImageResource(R.drawable.continueaction);
		} else {
			button.setImageResource(R.drawable.pauseaction);
		}
		button.setSoundEffectsEnabled(true);
	}

	public void updatePauseButton(boolean pauseEnabled) {
		ImageButton button = (ImageButton) anchorView.findViewById(R.id.pauseContinue);
		this.pauseEnabled = pauseEnabled;
		if (this.pauseEnabled == true) {
			
			button.setImageResource(R.drawable.aipause);
			button.setImageResource(R.drawable.pauseaction);
			button.setSoundEffectsEnabled(true);
		} else {
			button.setImageResource(R.drawable.continuepausedisable);
			button.setSoundEffectsEnabled(false);
		}
	}

	/**
	 * Only swaps the icon, volume off when muted and volume on otherwise; no sound state is
	 * changed here.
	 */
	public void updateMuteButton(boolean mute) {
		ImageButton button = (ImageButton) anchorView.findViewById(R.id.mute);
		if (mute) {
			button.setImageResource(R.drawable.volumeoffaction);
		} else {
			button.setImageResource(R.drawable.volumeonaction);
		}
	}
}

/*
 * Handles the end of a shrinking guide animation. It mirrors GuideGrowListener and starts a grow
 * while guideRepeats is above zero. With guideRepeats at 6, one growGuide call runs seven
 * animations and ends after a grow.
 */
package com.evnevan.chesstenv2;

import android.view.View;
import android.view.animation.Animation;

class GuideShrinkListener implements Animation.AnimationListener {

	final PlayerView playerView;
	GuideShrinkListener(PlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		if (playerView.guideRepeats == 0) {
			// finished
			playerView.guideView.setVisibility(View.GONE);

			playerView.listener.onGameEvent(GameEvent.GuideEnd, null);
		} else {
			playerView.guideRepeats--;

			playerView.growGuide();
		}
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
		// do nothing
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		// do nothing
	}

}

/*
 * When the watched animation ends, this listener loads the earth rotation animation and starts it
 * on the searching card's earth view; start and repeat events are ignored.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.solvovia.diskcook.R;

class EarthRotationAnimationListener implements Animation.AnimationListener {
		final CardSearchingInitial initialView;

		EarthRotationAnimationListener(CardSearchingInitial initialView) {
			this.initialView = initialView;
		}

		@Override public void onAnimationStart(Animation animation) {}
		@Override public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A fresh Animation instance is loaded on every end event.
			Animation rotation = AnimationUtils.loadAnimation(initialView.getContext(), R.anim.search_location_earth_rotation);
			initialView.mCardSearchingLocationEarth.startAnimation(rotation);
		}
	}

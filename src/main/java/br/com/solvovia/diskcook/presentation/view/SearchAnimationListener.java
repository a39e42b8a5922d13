/*
 * When the search animation ends, starts the restaurant entry animation on the restaurants
 * container and the location exit animation on the location container. Only after both have
 * started does it notify the card through onSearchAnimationEnd. Both animations are loaded fresh
 * on each call.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.solvovia.diskcook.R;

class SearchAnimationListener implements Animation.AnimationListener {
		final CardSearchingInitial initialView;

		SearchAnimationListener(CardSearchingInitial initialView) {
			this.initialView = initialView;
		}

		@Override public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			Animation restaurantStart = AnimationUtils.loadAnimation(initialView.getContext(), R.anim.search_restaurant_start);
			initialView.mCardSearchingRestaurantsContainer.startAnimation(restaurantStart);

			Animation locationEnd = AnimationUtils.loadAnimation(initialView.getContext(), R.anim.search_location_end);
			initialView.mCardSearchingLocationContainer.startAnimation(locationEnd);

			initialView.onSearchAnimationEnd();
		}

		@Override public void onAnimationRepeat(Animation animation) {}
	}

/*
 * Updates MainPrimeActivity when a tab page is selected: it rebuilds the options menu, expands the
 * app bar and sets the address card for that page.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.solvovia.diskcook.presentation.view.OfferType;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainPrimeActivity activity;

	MainPageChangeListener(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		activity.invalidateOptionsMenu();

		activity.mAppBarLayout.setExpanded(true);

		// Page 0 binds the card for restaurants. Page 1 binds it for promotions and reloads promos
		// when the highlight fragment is attached. Page 2 hides the card and reloads the user
		// area. Without a current address, the card on pages 0 and 1 keeps its previous state.
		if (position == 0) {
			if (activity.currentAddress != null) {
				activity.mCardAddress.bind(activity.currentAddress, OfferType.RESTAURANT);
				activity.mCardAddress.setVisibility(View.VISIBLE);
			}
		} else if (position == 1) {
			if (activity.currentAddress != null) {
				activity.mCardAddress.bind(activity.currentAddress, OfferType.PROMOTION);
				activity.mCardAddress.setVisibility(View.VISIBLE);
			}

			if (activity.getHighlightFragment() != null && activity.getHighlightFragment().isAdded()) {
				activity.getHighlightFragment().loadPromos(true, false);
			}
		} else if (position == 2) {
			activity.mCardAddress.setVisibility(View.GONE);
			// Before its view exists the fragment loads on its own resume.
			if (activity.getUserAreaFragment().isAdded()) {
				activity.getUserAreaFragment().loadData();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
}

/*
 * Click handler that opens the restaurant details from the cart through openRestaurantDetails, the
 * same step onAddMore takes in PreviewOrderActionsListener.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class PreviewOrderCheckoutClickListener implements View.OnClickListener {
	final PreviewOrderActivity activity;
	
	PreviewOrderCheckoutClickListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Open menu
		activity.openRestaurantDetails();
	}
}

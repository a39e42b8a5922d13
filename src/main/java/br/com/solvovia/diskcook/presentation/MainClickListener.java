/*
 * Click handler that opens the address dialog on MainPrimeActivity, whatever view was clicked.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class MainClickListener implements View.OnClickListener {
	final MainPrimeActivity activity;

	MainClickListener(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAddressDialog();
	}
}

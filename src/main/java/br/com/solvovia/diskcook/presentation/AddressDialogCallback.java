/*
 * Button handlers for the location-not-supported dialog on MainPrimeActivity: the top button
 * closes the dialog and the bottom one restarts the screen with an address.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedListener;

import com.miretec.webservice.model.account.Address;

class AddressDialogCallback implements LocationNotSupportedListener {
	final MainPrimeActivity activity;
	final Address address;

	AddressDialogCallback(MainPrimeActivity activity, Address address) {
		this.activity = activity;
		this.address = address;
	}

	@Override
	public void onTopButtonClick() {
		activity.locationDialog.dismiss();
	}

	@Override
	public void onBottomButtonClick(Address address) {
		// Uses the address given at construction and ignores the method's argument.
		activity.restartWithAddress(this.address);
	}

	@Override
	public void onMiddleButtonClick() {

	}
}

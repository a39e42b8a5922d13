/*
 * Handles the buttons of the location-not-supported dialog on the search screen. The top button
 * only dismisses the dialog and the middle button does nothing. The bottom button calls
 * startWithAddress with the address given when this listener was created.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedListener;

import com.miretec.webservice.model.account.Address;

class SearchAddressDialogListener implements LocationNotSupportedListener {

    final RestaurantSearchActivity activity;
    final Address address;

    SearchAddressDialogListener(RestaurantSearchActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onTopButtonClick() {
        activity.locationDialog.dismiss();
    }

    @Override
    public void onMiddleButtonClick() {
    }

    @Override
    public void onBottomButtonClick(Address selectedAddress) {
        activity.startWithAddress(address);
    }

}

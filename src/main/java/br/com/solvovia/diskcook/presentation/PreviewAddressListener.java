/*
 * Reacts to choices made in the address picker of PreviewPaymentActivity. The three address
 * handlers first dismiss cardLocationDialog if it is added. They then check a picked address, open
 * AddressListActivity with the full list, or open AddressAddActivity for a new address. Request
 * codes 2 and 4 let the activity's result handling tell which screen returned. Current-location
 * and login requests do nothing here.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.view.AddressSelectionListener;

import com.miretec.webservice.model.account.Address;

import java.util.ArrayList;
import java.util.List;

class PreviewAddressListener implements AddressSelectionListener {

    final PreviewPaymentActivity activity;

    PreviewAddressListener(PreviewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCurrentLocationRequested() {

    }

    @Override
    public void onMoreAddresses(List<Address> addressList) {

        // The isAdded check makes the dismiss run only while the dialog is attached.
        if (activity.cardLocationDialog != null && activity.cardLocationDialog.isAdded()) {
            activity.cardLocationDialog.dismiss();
        }

        Intent intent = new Intent(activity, AddressListActivity.class);
        // Callers must pass an ArrayList, because this cast throws ClassCastException for any
        // other List.
        intent.putExtra("addressList", (ArrayList<Address>) addressList);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onAddressSelected(Address address, int cepType) {

        if (activity.cardLocationDialog != null && activity.cardLocationDialog.isAdded()) {
            activity.cardLocationDialog.dismiss();
        }

        // A null address only closes the dialog. The cepType argument is not read.
        if (address != null) {
            activity.checkRestaurantAvailability(address);
        }
    }

    @Override
    public void onNewAddressRequested() {

        if (activity.cardLocationDialog != null && activity.cardLocationDialog.isAdded()) {
            activity.cardLocationDialog.dismiss();
        }

        AnalyticsTracker.trackNewAddress();

        Intent intent = new Intent(activity, AddressAddActivity.class);
        intent.putExtra("address_mode", 0);
        activity.startActivityForResult(intent, 4);
    }

    @Override
    public void onLoginRequested() {

    }
}

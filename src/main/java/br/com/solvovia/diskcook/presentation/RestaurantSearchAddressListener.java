/*
 * Reacts to choices in the search screen's address dialog. Each callback first dismisses the
 * dialog when it is attached. It then opens the address list, login or new-address screen for a
 * result, reopens the main screen to use the current location, or logs an analytics event and
 * passes the chosen address back to the activity.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.view.AddressSelectionListener;

import com.miretec.webservice.model.account.Address;

import java.util.ArrayList;
import java.util.List;

class RestaurantSearchAddressListener implements AddressSelectionListener {

    final RestaurantSearchActivity activity;

    RestaurantSearchAddressListener(RestaurantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreAddresses(List<Address> addresses) {
        // The dialog may be null or already detached, so it is checked before dismissing; the same
        // guard starts every callback.
        if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
            activity.addressDialog.dismiss();
        }
        Intent addressesIntent = new Intent(activity, AddressListActivity.class);
        // The cast requires the list to be an ArrayList; any other List type fails here with a
        // ClassCastException.
        addressesIntent.putExtra("addressList", (ArrayList<Address>) addresses);
        // Request codes 2, 4 and 1 in this class let the activity's result handling tell which
        // screen returned.
        activity.startActivityForResult(addressesIntent, 2);
    }

    @Override
    public void onAddressSelected(Address address, int position) {
        if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
            activity.addressDialog.dismiss();
        }
        if (address != null) {
            // No event is logged when no order address exists yet, but the selection still goes
            // through. The position is sent as text, e.g. 2 becomes "2".
            if (OrderManager.getInstance().getAddress() != null) {
                if ((OrderManager.getInstance().getAddress().getAddressId() != null) &&
                        OrderManager.getInstance().getAddress().getAddressId().equals(address.getAddressId())) {
                    AnalyticsTracker.trackSameAddressListOpened(String.valueOf(position));
                } else {
                    AnalyticsTracker.trackAddressListOpened(String.valueOf(position));
                }
            }
            activity.onAddressSelected(address);
        }
    }

    @Override
    public void onCurrentLocationRequested() {
        if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
            activity.addressDialog.dismiss();
        }
        Intent mainIntent = new Intent(activity, MainPrimeActivity.class);
        // CLEAR_TOP reuses a main screen already on the back stack and drops the screens above it.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("dispatch-location-to-main", true);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    @Override
    public void onNewAddressRequested() {
        if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
            activity.addressDialog.dismiss();
        }
        AnalyticsTracker.trackNewAddress();
        Intent addressIntent = new Intent(activity, AddressAddActivity.class);
        addressIntent.putExtra("address_mode", 0);
        activity.startActivityForResult(addressIntent, 4);
    }

    @Override
    public void onLoginRequested() {
        if (activity.addressDialog != null && activity.addressDialog.isAdded()) {
            activity.addressDialog.dismiss();
        }
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(loginIntent, 1);
    }

}

/*
 * Handles a tap in a list dialog: it records the tapped position with the analytics tracker, then
 * opens the activity's number dialog for the address at that index.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.account.Address;

class AddressChoiceListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallback {
    final AddressAddActivity activity;

    AddressChoiceListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int position, CharSequence text) {
        AnalyticsTracker.trackAddressSelected(String.valueOf(position));
        // The dialog position is used directly as the index, so addressList must list addresses in
        // the same order as the dialog's items.
        Address address = this.activity.addressList.get(position);

        this.activity.showNumberDialog(null, address);
    }
}

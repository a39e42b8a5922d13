/*
 * Handles the three buttons of the location-not-supported dialog for AddressAddActivity. The top
 * button dismisses each of the activity's list, number and not-supported dialogs that is not null.
 * The middle button does nothing. The bottom button saves the given address through the
 * AddressStore singleton and starts MainPrimeActivity.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedListener;
import br.com.solvovia.diskcook.manager.AddressStore;

import com.miretec.webservice.model.account.Address;

class AddressDialogListener implements LocationNotSupportedListener {
    final AddressAddActivity activity;

    AddressDialogListener(AddressAddActivity addressAddActivity) {
        this.activity = addressAddActivity;
    }

    @Override
    public void onTopButtonClick() {
        if (this.activity.addressListDialog != null) {
            this.activity.addressListDialog.dismiss();
        }
        if (this.activity.addressNumberDialog != null) {
            this.activity.addressNumberDialog.dismiss();
        }
        if (this.activity.locationNotSupportedDialog != null) {
            this.activity.locationNotSupportedDialog.dismiss();
        }
    }

    @Override
    public void onMiddleButtonClick() {
    }

    @Override
    public void onBottomButtonClick(Address address) {
        // The address is saved before MainPrimeActivity is started, so that activity can already
        // find it in the store.
        AddressStore.getInstance().saveAddress(address, true);
        Intent intent = new Intent(this.activity, MainPrimeActivity.class);
        intent.addFlags(67108864);
        this.activity.startActivity(intent);
    }
}

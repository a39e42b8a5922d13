/*
 * Handles the buttons of the location-not-supported dialog in PreviewPaymentActivity. The top
 * button only closes the dialog. The bottom button adopts the given address, clears the current
 * order, saves the address and restarts at MainPrimeActivity. The middle button does nothing.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedListener;

import com.miretec.webservice.model.account.Address;

class PreviewDialogListener implements LocationNotSupportedListener {

    final PreviewPaymentActivity activity;

    PreviewDialogListener(PreviewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopButtonClick() {
        if (activity.locationNotSupportedDialog != null) {
            activity.locationNotSupportedDialog.dismiss();
        }
    }

    @Override
    public void onBottomButtonClick(Address address) {
        if (activity.locationNotSupportedDialog != null) {
            activity.locationNotSupportedDialog.dismiss();
        }
        // The address is set before clearOrder runs. The preview activity is then finished, so
        // pressing back does not return to the cleared order.
        OrderManager.getInstance().setAddress(address);
        OrderManager.getInstance().clearOrder();
        AddressStore.getInstance().saveAddress(address, true);

        Intent intent = new Intent(activity, MainPrimeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onMiddleButtonClick() {
    }
}

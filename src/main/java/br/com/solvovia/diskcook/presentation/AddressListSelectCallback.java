/*
 * Button handler for the removal confirmation dialog: it stores the chosen addresses as pending in
 * the activity, starts removing them, then closes the dialog.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

class AddressListSelectCallback implements MaterialDialog.SingleButtonCallback {

    final AddressListActivity activity;
    final List addresses;

    AddressListSelectCallback( AddressListActivity activity, List addresses ){
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // When canRemove is false nothing is queued, but the dialog is still dismissed.
        if (activity.canRemove) {
            activity.pendingAddresses = addresses;
            activity.removeNextAddress();
        }

        dialog.dismiss();
    }
}

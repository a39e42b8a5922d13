/*
 * Closes the activity's number dialog on click.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class AddressDismissListener implements View.OnClickListener {
    final AddressAddActivity activity;

    AddressDismissListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Not null-checked, so addressNumberDialog must exist before this listener can fire.
        this.activity.addressNumberDialog.dismiss();
    }
}

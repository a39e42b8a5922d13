/*
 * Closes the Dialog it was built with on any click; nothing on the activity or the order changes.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    final Dialog dialog;

    DismissDialogClickListener(PreviewPaymentActivity activity, Dialog dialog) {
        super();
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

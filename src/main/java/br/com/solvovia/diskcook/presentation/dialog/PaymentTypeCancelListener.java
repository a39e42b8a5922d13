/*
 * Cancel handler for PaymentTypeDialog. It closes the platform Dialog given at construction, the
 * one whose cancel button it is attached to, without notifying any selection listener.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.view.View;

class PaymentTypeCancelListener implements View.OnClickListener {
    final PaymentTypeDialog paymentTypeDialog;
    final Dialog dialog;

    PaymentTypeCancelListener(PaymentTypeDialog paymentTypeDialog, Dialog dialog) {
        this.paymentTypeDialog = paymentTypeDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

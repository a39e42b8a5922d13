/*
 * Retry button of the payment-error alert: places the same order object held by
 * PaymentRequestCallback again, then closes the alert.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.DialogInterface;

class DialogRepeatListener implements DialogInterface.OnClickListener {

    final PaymentRequestCallback owner;

    DialogRepeatListener(PaymentRequestCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.placeOrder(this.owner.order);
        dialog.dismiss();
    }
}

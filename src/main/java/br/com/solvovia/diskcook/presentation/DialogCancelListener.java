/*
 * Cancel button of the payment-error alert built by PaymentRequestCallback; it only closes the
 * alert and leaves the order and card as they were.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final PaymentRequestCallback owner;
    DialogCancelListener(PaymentRequestCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

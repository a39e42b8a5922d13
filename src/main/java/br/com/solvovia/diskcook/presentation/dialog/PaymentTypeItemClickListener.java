/*
 * Reports the payment type of a clicked row. It does nothing when there is no listener or when the
 * view's tag is not a PaymentType. Otherwise it dismisses the dialog first and then calls
 * onPaymentTypeSelected with the tagged type.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

import com.miretec.webservice.model.restaurant.PaymentType;

class PaymentTypeItemClickListener implements View.OnClickListener {
    final PaymentTypeDialog paymentTypeDialog;

    PaymentTypeItemClickListener(PaymentTypeDialog paymentTypeDialog) {
        this.paymentTypeDialog = paymentTypeDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.paymentTypeDialog.listener == null) {
            return;
        }

        PaymentType choosedItem = null;

        Object item = v.getTag();
        if (item instanceof PaymentType) {
            choosedItem = (PaymentType) item;
        } else {
            return;
        }

        if (this.paymentTypeDialog.listener != null) {
            this.paymentTypeDialog.dismiss();
            this.paymentTypeDialog.listener.onPaymentTypeSelected(choosedItem);
        }
    }
}

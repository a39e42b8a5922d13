/*
 * Edit button of the payment-error alert. It opens CreditCardDialog with the online card type, the
 * card number of the first payment and the restaurant's payment types, then closes the alert. The
 * card the user chooses comes back through EditCardResultListener.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.DialogInterface;

import br.com.solvovia.diskcook.presentation.dialog.CreditCardDialog;

import com.miretec.webservice.model.order.PaymentOrder;

class DialogEditListener implements DialogInterface.OnClickListener {

    final PaymentRequestCallback owner;
    DialogEditListener(PaymentRequestCallback callback) {
        super();
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CreditCardDialog cardDialog = new CreditCardDialog(new EditCardResultListener(this), this.owner.owner.onlineCardType, this.owner.order.getPayment().get(0).getCreditCardOrder().getNumber(), this.owner.owner.restaurantPaymentTypes);
        cardDialog.show(this.owner.owner.getFragmentManager(), "EditCard");
        dialog.dismiss();
    }
}

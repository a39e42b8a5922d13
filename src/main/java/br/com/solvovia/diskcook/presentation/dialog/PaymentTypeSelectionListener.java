/*
 * Callback that receives the payment type picked in PaymentTypeDialog.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import com.miretec.webservice.model.restaurant.PaymentType;

public interface PaymentTypeSelectionListener {
    void onPaymentTypeSelected(PaymentType paymentType);
}

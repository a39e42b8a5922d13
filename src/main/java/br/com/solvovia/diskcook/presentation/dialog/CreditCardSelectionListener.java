/*
 * Callback through which a chosen saved credit card is handed back to the caller.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import com.miretec.webservice.model.order.CreditCardOrder;

public interface CreditCardSelectionListener {
    void onCardSelected(CreditCardOrder creditCard);
}

/*
 * Confirm handler of CreditCardDialog. Once acceptsNumber approves the typed number, it builds a
 * CreditCardOrder from the form. It then sends a parameter request with two listeners:
 * EmptyWebCallback for the dialog and CreditCardResponseCallback carrying the new card.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Confirm button of CreditCardDialog: builds the corrected card and asks for the card key, which
 * CreditCardResponseCallback uses to store it.
 */
class CreditCardDialogHolder implements View.OnClickListener {
    final CreditCardDialog creditCardDialog;

    CreditCardDialogHolder(CreditCardDialog creditCardDialog) {
        this.creditCardDialog = creditCardDialog;
    }

    @Override
    public void onClick(View view) {
        // Not trimmed, so spaces or dashes count against the option regexes.
        String number = creditCardDialog.numberView.getText().toString();
        if (!creditCardDialog.acceptsNumber(number)) {
            creditCardDialog.numberView.setError(creditCardDialog.getString(R.string.preview_payment_error_invalid_card_selected));
            return;
        }
        CreditCardOrder order = new CreditCardOrder();
        order.setNumber(number);
        order.setHolderName(creditCardDialog.holderNameView.getText().toString());
        order.setHolderDocument(creditCardDialog.holderDocumentView.getText().toString());
        // Month and year are joined as typed, so 07 and 29 give 07/29; neither part is checked
        // here.
        order.setExpireDate(creditCardDialog.expireMonthView.getText().toString() + "/" + creditCardDialog.expireYearView.getText().toString());
        // A corrected stored card keeps its code and CVV; a card with no stored match gets
        // neither.
        if (creditCardDialog.selectedCard != null) {
            order.setCodeIfood(creditCardDialog.selectedCard.getCodeIfood());
            order.setCvv(creditCardDialog.selectedCard.getCvv());
        }
        ServiceRequest request = ((BaseActivity) creditCardDialog.getActivity()).getWebClient().getParameter("ifood.android.cc.encrypt");
        request.addListener(new EmptyWebCallback(creditCardDialog));
        request.addListener(new CreditCardResponseCallback(this, order));
        request.execute();
    }
}

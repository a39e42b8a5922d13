/*
 * Classifies the watched text as a card number with CreditCardOrder.getCreditCardTypeByNumber
 * after each edit and stores the detected type in AddCreditCardActivity's cardType field.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import com.miretec.webservice.model.order.CreditCardOrder;

class AddCreditCardTextWatcher implements TextWatcher {

    final AddCreditCardActivity activity;

    AddCreditCardTextWatcher(AddCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            CreditCardOrder.Type type = CreditCardOrder.getCreditCardTypeByNumber(s.toString());
            // A number that matches no type leaves the previously detected cardType as it was
            // instead of clearing it.
            if (type == null) {
                return;
            }

            if (!type.equals(activity.cardType)) {
                activity.cardType = type;
            }
        }
    }
}

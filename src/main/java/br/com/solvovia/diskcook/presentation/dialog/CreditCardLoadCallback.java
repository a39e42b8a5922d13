/*
 * Handles the response that loads saved credit cards for a CreditCardDialog. It parses the cards
 * into the dialog's list and picks the one whose number matches the dialog's selectedCardNumber.
 * From that card it fills the holder, document, number and expiry views. It writes straight into
 * the dialog's package-visible fields, so those views must exist before a response arrives.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.miretec.webservice.callback.JsonResponseCallback;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.json.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class CreditCardLoadCallback extends JsonResponseCallback {

    final CreditCardDialog dialog;

    CreditCardLoadCallback(CreditCardDialog creditCardDialog) {
        this.dialog = creditCardDialog;
    }

    @Override
    public void onResponse(JSONResponse response) {
        // Parsing and filling run only for a non-null response with code "00" while the dialog's
        // activity exists and is not finishing. Any other case goes straight to showing the
        // content.
        if (response != null && response.getCode().equals("00") && this.dialog.getActivity() != null
                && !this.dialog.getActivity().isFinishing()) {
            String jo = JsonUtils.getValue("value", String.class, response.getData());
            this.dialog.creditCards = this.dialog.parseCreditCards(jo);
            LayoutInflater.from(this.dialog.getActivity());
            if (this.dialog.creditCards != null && !this.dialog.creditCards.isEmpty()) {
                // The first card whose number equals selectedCardNumber wins.
                for (CreditCardOrder creditCard : this.dialog.creditCards) {
                    if (creditCard.getNumber().equals(this.dialog.selectedCardNumber)) {
                        this.dialog.selectedCard = creditCard;
                        break;
                    }
                }
                if (this.dialog.selectedCard != null) {
                    this.dialog.holderNameView.setText(this.dialog.selectedCard.getHolderName());
                    this.dialog.holderDocumentView.setText(this.dialog.selectedCard.getHolderDocument());
                    this.dialog.numberView.setText(this.dialog.selectedCard.getNumber());
                    try {
                        Calendar expireCalendar = Calendar.getInstance();
                        // The "MM/yy" expiry is split into numbers. For "07/25" the parsed month
                        // index is 6, so 7 is shown, and the parsed year modulo 100 gives 25.
                        // Neither number is zero-padded, so "03" shows as 3.
                        expireCalendar.setTime(new SimpleDateFormat("MM/yy", Locale.getDefault()).parse(this.dialog.selectedCard.getExpireDate()));
                        Integer expireMonth = Integer.valueOf(expireCalendar.get(2) + 1);
                        Integer expireYear = Integer.valueOf(expireCalendar.get(1) % 100);
                        this.dialog.expireMonthView.setText(expireMonth.toString());
                        this.dialog.expireYearView.setText(expireYear.toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Runs on every outcome, so the spinner is always replaced.
        this.dialog.progressView.setVisibility(View.GONE);
        this.dialog.contentView.setVisibility(View.VISIBLE);
    }
}

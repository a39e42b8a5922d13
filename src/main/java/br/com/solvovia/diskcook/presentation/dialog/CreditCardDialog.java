/*
 * Edit form for a payment card. onCreateDialog fills the number given to the constructor and sends
 * a parameter request whose result goes to CreditCardLoadCallback. The confirm button goes through
 * CreditCardDialogHolder, which checks the number with acceptsNumber and sends the same parameter
 * request again to store the card. Fields have package access because the helper listeners in this
 * package read and write them.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;
import com.miretec.webservice.request.ServiceRequest;

import java.util.List;

/**
 * Edits the card of a refused online payment: the stored card with that number fills the form, and
 * the corrected card replaces it in the store before the listener gets it.
 */
public class CreditCardDialog extends BaseDialog {
    CreditCardSelectionListener listener;
    /**
     * Its options' regexes decide which numbers acceptsNumber takes; when it is null, no number is
     * accepted.
     */
    PaymentType onlineCardType;
    /**
     * Prefills the number field; null leaves the field empty.
     */
    String selectedCardNumber;
    List<CreditCardOrder> creditCards;
    /**
     * The stored card being edited. When it is set, its codes and CVV carry over into the
     * corrected card, and setOrderValue passes it to updateCard before saving.
     */
    CreditCardOrder selectedCard;

    EditText holderNameView;
    EditText holderDocumentView;
    EditText numberView;
    EditText expireMonthView;
    EditText expireYearView;
    View progressView;
    View contentView;

    /** The system restores the dialog through this; see BaseDialog. */
    public CreditCardDialog() {
    }

    public CreditCardDialog(CreditCardSelectionListener listener, PaymentType onlineCardType, String cardNumber, List<PaymentType> restaurantTypes) {
        this.listener = listener;
        this.onlineCardType = onlineCardType;
        this.selectedCardNumber = cardNumber;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_credit_card);
        holderNameView = (EditText) dialog.findViewById(R.id.credit_card_dialog_holder_name);
        holderDocumentView = (EditText) dialog.findViewById(R.id.credit_card_dialog_document);
        numberView = (EditText) dialog.findViewById(R.id.credit_card_dialog_number);
        expireMonthView = (EditText) dialog.findViewById(R.id.credit_card_dialog_month);
        expireYearView = (EditText) dialog.findViewById(R.id.credit_card_dialog_year);
        progressView = dialog.findViewById(R.id.credit_card_dialog_progress);
        contentView = dialog.findViewById(R.id.credit_card_dialog_content);
        numberView.setText(selectedCardNumber);
        dialog.findViewById(R.id.ok).setOnClickListener(new CreditCardDialogHolder(this));
        dialog.findViewById(R.id.cancel).setOnClickListener(new CreditCardDismissClickListener(this));

        ServiceRequest request = ((BaseActivity) getActivity()).getWebClient().getParameter("ifood.android.cc.encrypt");
        request.addListener(new CreditCardLoadCallback(this));
        request.execute();
        return dialog;
    }

    List<CreditCardOrder> parseCreditCards(String key) {
        // Uses a new repository on each call and reads the cards with the given key.
        return new CreditCardRepository().getCards(key);
    }

    /**
     * Stores the corrected card, without its CVV, in place of the one being edited.
     */
    void setOrderValue(CreditCardOrder order, String key) {
        CreditCardRepository repository = new CreditCardRepository();
        if (selectedCard != null) {
            repository.updateCard(selectedCard, key);
        }
        // The CVV is removed only for the save and then put back, so the saved card lacks it while
        // the caller's object still holds it.
        String cvv = order.getCvv();
        order.setCvv(null);
        repository.saveCard(order, key);
        order.setCvv(cvv);
    }

    /**
     * The number must match one of the online card options, as at checkout.
     */
    boolean acceptsNumber(String number) {
        if (onlineCardType != null && onlineCardType.getPaymentOptions() != null) {
            for (PaymentOption option : onlineCardType.getPaymentOptions()) {
                // Options without a regex are skipped. matches() needs the whole number to fit, so
                // the pattern 4\d{15} accepts 4 followed by 15 digits but refuses the same digits
                // with spaces.
                if (option.getCreditCardRegex() != null && number.matches(option.getCreditCardRegex())) {
                    return true;
                }
            }
        }
        // No type, no option list or no matching regex means the number is refused.
        return false;
    }
}

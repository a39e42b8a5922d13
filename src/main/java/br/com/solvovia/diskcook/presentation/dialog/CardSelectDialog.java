/*
 * Builds a radio list from the payment types passed in and reports the tapped choice. Each option
 * of each type gets a row tagged with a one-option PaymentType. A tap on the row or on its radio
 * dismisses the dialog and hands that tag to the listener. A click on any view whose tag is not a
 * PaymentType, such as cancel, only dismisses.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;

import java.util.ArrayList;
import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Lists the meal-voucher types ("5") taken on delivery, one row per option. The listener gets a
 * copy of the type holding only the tapped option.
 */
public class CardSelectDialog extends BaseDialog implements View.OnClickListener {
    private PaymentTypeSelectionListener listener;
    /**
     * Starts empty and is filled only by the constructor, so a dialog made with the no-argument
     * constructor lists no rows.
     */
    private List<PaymentType> types = new ArrayList<>();
    /**
     * The current choice; when rows are checked, only the code of its first option is compared.
     */
    private PaymentType selected;

    /** The system restores the dialog through this; see BaseDialog. */
    public CardSelectDialog() {
    }

    public CardSelectDialog(PaymentTypeSelectionListener listener, boolean hasOnlineCard, List<PaymentType> ticketTypes,
                            List<PaymentType> restaurantTypes, PaymentType selected) {
        this.listener = listener;
        this.selected = selected;
        // A null list adds nothing, leaving only the cancel button.
        if (ticketTypes != null) {
            types.addAll(ticketTypes);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_ticket_selection, null);
        LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.dialog_ticket_payment_list);
        for (PaymentType type : types) {
            // A type without an option list adds no rows.
            if (type.getPaymentOptions() == null) {
                continue;
            }
            for (PaymentOption option : type.getPaymentOptions()) {
                View row = inflater.inflate(R.layout.view_payment_item_row, null);
                RadioButton radio = (RadioButton) row.findViewById(R.id.payment_name_check);
                radio.setText(TextFormatter.capitalizeWords(option.getDescription()));
                // Checked when the option code equals the code of the first option of selected; a
                // null selected or a null or empty option list leaves every row unchecked. If
                // selected holds option code X, every row whose option code is X is checked, in
                // whichever type it appears.
                radio.setChecked(selected != null && selected.getPaymentOptions() != null && !selected.getPaymentOptions().isEmpty()
                        && option.getCode().equals(selected.getPaymentOptions().get(0).getCode()));
                // The content base URL, then icones/, the option code and .png: option code 12
                // loads icones/12.png under that base.
                String url = TextFormatter.getContentUrl(getActivity()) + "icones/" + option.getCode() + ".png";
                ImageLoader.getInstance().displayImage(url, (ImageView) row.findViewById(R.id.payment_image));

                // A new type that copies code, description and the credit-card flag but holds just
                // this option, so the listener learns both the type and the option picked.
                PaymentType choice = new PaymentType();
                choice.setCode(type.getCode());
                choice.setDescription(type.getDescription());
                choice.setCreditCard(type.getCreditCard());
                choice.setPaymentOptions(new ArrayList<PaymentOption>());
                choice.getPaymentOptions().add(option);
                row.setTag(choice);
                radio.setTag(choice);
                // Row and radio share the tag and the listener, so a tap on either reports the
                // same choice.
                row.setOnClickListener(this);
                radio.setOnClickListener(this);
                container.addView(row);
            }
        }
        dialog.setContentView(dialogView);
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first on every click, cancel included, before any callback.
        dismiss();
        if (view.getTag() instanceof PaymentType) {
            listener.onPaymentTypeSelected((PaymentType) view.getTag());
        }
    }
}

/*
 * Shows a list of payment types, one row each with a radio-button label and an icon, plus a cancel
 * button. Each row carries its PaymentType as its tag and shares one click listener that reads the
 * tag back, closes the dialog and reports the choice. The listener and the list arrive only
 * through the two-argument constructor, so they must be supplied that way before onCreateDialog
 * runs.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PaymentTypeDialog extends BaseDialog {
    PaymentTypeSelectionListener listener;
    private List<PaymentType> paymentTypes;

    /** The system restores the dialog through this; see BaseDialog. */
    public PaymentTypeDialog() {
    }

    /**
     * Neither value is put in the arguments; both live only in these fields.
     */
    public PaymentTypeDialog(PaymentTypeSelectionListener listener, List<PaymentType> paymentTypes) {
        this.listener = listener;
        this.paymentTypes = paymentTypes;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.AppTheme_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_ticket_selection, null);
        LinearLayout container = (LinearLayout) dialogView.findViewById(R.id.dialog_ticket_payment_list);

        for (PaymentType paymentType : paymentTypes) {
            // Types with null or empty options are skipped. Only the first option labels a row.
            if (paymentType.getPaymentOptions() != null && !paymentType.getPaymentOptions().isEmpty()) {
                PaymentOption paymentoption = paymentType.getPaymentOptions().get(0);
                LayoutInflater inflaterItem = LayoutInflater.from(getActivity());
                View paymentItem = inflaterItem.inflate(R.layout.view_payment_item_row, null);

                RadioButton checkbox = (RadioButton) paymentItem.findViewById(R.id.payment_name_check);
                ImageView imageView = (ImageView) paymentItem.findViewById(R.id.payment_image);

                // The label is the description with each word capitalized, followed by a space and
                // the instruction when one exists.
                String suffix = "";
                if (paymentoption.getInstruction() != null) {
                    suffix = " " + paymentoption.getInstruction();
                }

                checkbox.setText(TextFormatter.capitalizeWords(paymentoption.getDescription()) + suffix);

                String iconsUrl = "icones/";

                // The icon URL is the content URL plus "icones/", the option code and ".png", so
                // code 12 gives "<content url>icones/12.png".
                String url = TextFormatter.getContentUrl(getActivity()) + iconsUrl + paymentoption.getCode() + ".png";
                ImageLoader.getInstance().displayImage(url, imageView);
                // PaymentTypeItemClickListener reads this tag to know which type was chosen.
                paymentItem.setTag(paymentType);
                paymentItem.setOnClickListener(itemClickListener);
                container.addView(paymentItem);
            }
        }

        dialog.setContentView(dialogView);
        // The cancel button is looked up on the dialog, so this must come after setContentView.
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new PaymentTypeCancelListener(this, dialog));
        return dialog;
    }

    /**
     * One shared instance serves every row. It is created with the fragment, before
     * onCreateDialog.
     */
    private View.OnClickListener itemClickListener = new PaymentTypeItemClickListener(this);
}

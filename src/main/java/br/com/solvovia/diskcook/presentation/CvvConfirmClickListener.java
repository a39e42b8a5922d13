/*
 * Confirms the CVV dialog: a non-empty code is put on the activity's selected card, the dialog
 * closes and submitOrder runs. An empty code only shows a toast and keeps the dialog open.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

class CvvConfirmClickListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    final EditText input;
    final Dialog dialog;

    CvvConfirmClickListener(PreviewPaymentActivity activity, EditText input, Dialog dialog) {
        super();
        this.owner = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String code = this.input.getText().toString();
        if (code != null && !"".equals(code)) {
            // The code is set before submitOrder runs, so the card that is submitted carries it.
            this.owner.selectedCreditCard.setCvv(code);
            this.dialog.dismiss();
            this.owner.submitOrder();
        } else {
            Toast.makeText(this.owner.getBaseContext(), this.owner.getResources().getString(R.string.dialog_message_credit_card_no_code), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Confirms the CPF dialog during card payment. A non-empty entry becomes the holder document of
 * the activity's selected card, and a web-service parameter request starts; its
 * EncryptResponseHandler saves the card list and submits the order. Empty input only shows a toast
 * and leaves the dialog open.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.request.ServiceRequest;

class CpfConfirmClickListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    final EditText input;
    final Dialog dialog;

    CpfConfirmClickListener(PreviewPaymentActivity activity, EditText input, Dialog dialog) {
        super();
        this.owner = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String document = this.input.getText().toString();
        if (document != null && !"".equals(document)) {
            this.owner.selectedCreditCard.setHolderDocument(document);
            ServiceRequest request = this.owner.getWebClient().getParameter("ifood.android.cc.encrypt");
            // EncryptRequestCallback has empty start, progress, finish and error hooks, so a
            // failed request shows no message and leaves the dialog open.
            request.addRequestCallback(new EncryptRequestCallback(this));
            request.addResponseCallback(new EncryptResponseHandler(this));
            request.execute();
        } else {
            Toast.makeText(this.owner.getBaseContext(), this.owner.getResources().getString(R.string.dialog_message_credit_card_no_cpf), Toast.LENGTH_SHORT).show();
        }
    }
}

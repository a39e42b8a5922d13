/*
 * Request callback for sending an order. On start it disables the send control and shows a wait
 * message; it passes on progress, hides loading on finish, and picks the error dialog by payment
 * type. For payment type code "1", it builds an alert whose buttons receive this callback and
 * reach the activity and the order through its fields. Other types get the activity's retry dialog
 * for checkoutRequest.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.AlertDialog;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;
import com.miretec.webservice.request.RequestCallback;

class PaymentRequestCallback extends RequestCallback {

    final PreviewPaymentActivity owner;
    final Order order;
    PaymentRequestCallback(PreviewPaymentActivity activity, Order order) {
        super();
        this.owner = activity;
        this.order = order;
    }

    @Override
    public void onProgress(String... messages) {
        this.owner.showLoadingText(messages);
    }

    @Override
    public void onStart() {
        // The send control stays disabled here; ProcessResponseHandler enables it again when a
        // response arrives.
        this.owner.setSendEnabled(false);
        this.owner.showLoadingMessage(this.owner.getString(R.string.preview_payment_dialog_wait));
    }

    @Override
    public void onFinish(JSONResponse response) {
        this.owner.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        Order currentOrder = this.order;
        // Online card payments offer cancel, edit card and retry
        if (currentOrder.getPayment().get(0).getPaymentOption().getPaymentType().getCode().equalsIgnoreCase("1")) {
            AlertDialog dialog = (new AlertDialog.Builder(this.owner)).create();
            dialog.setTitle((CharSequence) null);
            dialog.setMessage(message);
            // -2, -3 and -1 are AlertDialog's BUTTON_NEGATIVE, BUTTON_NEUTRAL and BUTTON_POSITIVE.
            dialog.setButton(-2, this.owner.getString(R.string.preview_payment_dialog_cancel), new DialogCancelListener(this));
            dialog.setButton(-3, this.owner.getString(R.string.preview_payment_dialog_edit), new DialogEditListener(this));
            dialog.setButton(-1, this.owner.getString(R.string.preview_payment_dialog_repeat), new DialogRepeatListener(this));
            dialog.show();
        } else {
            this.owner.showRetryDialog(code, message, this.owner.checkoutRequest);
        }
    }
}

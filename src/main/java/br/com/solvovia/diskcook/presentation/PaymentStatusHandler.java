/*
 * Turns the response code into the app-wide flag through getApp().setFlag: true only for "00", and
 * false for any other code.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class PaymentStatusHandler extends ResponseCallback {

    final PreviewPaymentActivity owner;
    PaymentStatusHandler(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        if (!response.getCode().equals("00")) {
            this.owner.getApp().setFlag(false);
        } else {
            this.owner.getApp().setFlag(true);
        }
    }
}

/*
 * Handles the order response by first enabling the send control that PaymentRequestCallback
 * disabled, then passing the response to handleOrderResponse.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class ProcessResponseHandler extends ResponseCallback {

    final PreviewPaymentActivity owner;
    ProcessResponseHandler(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        owner.setSendEnabled(true);
        owner.handleOrderResponse(response);
    }
}

/*
 * Passes each response it receives to PreviewPaymentActivity.handleDeliveryFeeResponse unchanged,
 * without a code or null check of its own.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class DeliveryFeeResponseHandler extends ResponseCallback {

    final PreviewPaymentActivity owner;
    DeliveryFeeResponseHandler(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        this.owner.handleDeliveryFeeResponse(response);
    }
}

/*
 * Receives the response to an address save for PreviewPaymentActivity. It keeps the address it was
 * created with, so PreviewSaveRunnable can pass both the response and that address to
 * handleAvailabilityResponse.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ResponseCallback;

class PreviewAddressSaveCallback extends ResponseCallback {

    final PreviewPaymentActivity activity;
    /**
     * This is the address paired with the response later, since the response is not parsed here.
     */
    final Address address;

    PreviewAddressSaveCallback(PreviewPaymentActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onResponse(JSONResponse response) {

        // The response is handled on a background thread
        new Thread(new PreviewSaveRunnable(this, response)).start();
    }
}

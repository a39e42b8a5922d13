/*
 * Forwards the delivery-fee response to PreviousOrdersAdapter.handleOrderResponse, which checks
 * the result code and opens the payment screen on success.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.model.JSONResponse;

class OrderResponseCallback extends ResponseCallback {

    final PreviousOrdersAdapter adapter;

    OrderResponseCallback(PreviousOrdersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONResponse response) {
        adapter.handleOrderResponse(response);
    }

}

/*
 * Forwards each response unchanged to the owner card's handleOrdersResponse, on the thread that
 * delivers it.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class PreviousOrdersResponseCallback extends ResponseCallback {
	final CardPreviousOrders owner;

	PreviousOrdersResponseCallback(CardPreviousOrders owner) {
        this.owner = owner;
    }

	@Override
	public void onResponse(final JSONResponse response) {
        owner.handleOrdersResponse(response);
	}
}

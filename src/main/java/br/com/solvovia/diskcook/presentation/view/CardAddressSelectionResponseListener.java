/*
 * Passes the address list reply of the request started in CardAddressSelection.refresh straight to
 * that card's onAddressesLoaded.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class CardAddressSelectionResponseListener extends ResponseListener {
    final CardAddressSelection card;

    CardAddressSelectionResponseListener(CardAddressSelection card) {
        this.card = card;
    }

    @Override
    public void onResponse(JSONResponse response) {
        card.onAddressesLoaded(response);
    }
}

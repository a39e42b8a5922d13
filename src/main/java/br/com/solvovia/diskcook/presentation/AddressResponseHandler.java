/*
 * Forwards every response unchanged to the activity's handleStreetSearchResults and keeps no state
 * besides the activity reference.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressResponseHandler extends ResponseHandler {
    final AddressAddActivity activity;

    AddressResponseHandler(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        this.activity.handleStreetSearchResults(response);
    }
}

/*
 * Keeps the complement text and location of one request beside it. The response handler thus needs
 * no lookup in the activity's state, and holds nothing else.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.request.ResponseHandler;

/**
 * The complement and location captured at construction are handed to handleLocationMatch together with
 * each response.
 */
class SaveAddressResponseHandler extends ResponseHandler {
    final AddressAddActivity activity;
    final String complement;
    final Location location;

    /**
     * Each request gets its own instance, so concurrent requests keep their own complement and
     * location.
     */
    SaveAddressResponseHandler(AddressAddActivity addressAddActivity, String complement, Location location) {
        this.activity = addressAddActivity;
        this.complement = complement;
        this.location = location;
    }

    @Override
    public void onResponse(JSONResponse response) {
        this.activity.handleLocationMatch(response, this.complement, this.location);
    }
}

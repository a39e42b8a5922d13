/*
 * Picks which activity handler receives a response, based on the complement text stored at
 * construction.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressResultHandler extends ResponseHandler {
    final AddressAddActivity activity;
    final String complement;

    AddressResultHandler(AddressAddActivity addressAddActivity, String complement) {
        this.activity = addressAddActivity;
        this.complement = complement;
    }

    @Override
    public void onResponse(JSONResponse response) {
        // A null, empty or whitespace-only complement goes to handleCitiesResponse. Otherwise
        // selectCityFromResponse gets the complement untrimmed.
        if ((this.complement != null) && (!this.complement.trim().isEmpty())) {
            this.activity.selectCityFromResponse(response, this.complement);
        } else {
            this.activity.handleCitiesResponse(response);
        }
    }
}

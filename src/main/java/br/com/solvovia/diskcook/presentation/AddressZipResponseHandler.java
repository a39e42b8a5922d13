/*
 * Passes the lookupAddress reply to AddressChooserActivity.handleLocationsResponse, which turns
 * the returned locations into a dialog choice or a prefilled form.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressZipResponseHandler extends ResponseHandler {
    final AddressChooserActivity activity;

    AddressZipResponseHandler(AddressChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response){
        activity.handleLocationsResponse(response);
    }
}

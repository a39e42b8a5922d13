/*
 * Passes the listAddresses reply to AddressChooserActivity.handleZipAddressResponse, which matches
 * the returned places against the order's address.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressLocationResponseHandler extends ResponseHandler {
    final AddressChooserActivity activity;

    AddressLocationResponseHandler(AddressChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response){

        activity.handleZipAddressResponse(response);
    }
}

/*
 * Passes every response straight to activity.onAddressesLoaded, without checking for null or for
 * its code.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressListSuccessCallback extends ResponseHandler {

    final AddressListActivity activity;
    AddressListSuccessCallback( AddressListActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onResponse( JSONResponse result) {
        activity.onAddressesLoaded(result);
    }
}

/*
 * After a request succeeds with code "00", reloads the address list; a null response or any other
 * code does nothing.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressResponseReloadCallback extends ResponseHandler {

    final AddressListActivity activity;
    AddressResponseReloadCallback( AddressListActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onResponse( JSONResponse response) {
        if(response != null && response.getCode().equals("00"))
            activity.loadAddresses();
    }
}

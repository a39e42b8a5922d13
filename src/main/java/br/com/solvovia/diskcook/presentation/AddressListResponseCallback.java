/*
 * Handles the response to a removal request: on a success code it calls removeNextAddress and
 * hides the loading view when that call returns true.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class AddressListResponseCallback extends ResponseHandler {

    final AddressListActivity activity;
    AddressListResponseCallback( AddressListActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        // A null response or any code other than "00" leaves the loading view as it is.
        if (response != null && response.getCode().equals("00")) {
            if (activity.removeNextAddress())
                activity.hideLoading();
        }
    }
}

/*
 * Forwards each response to handleLocationSearch with a null zipcode.
 * AddressZipcodeResponseListener instead passes the zipcode it captured when it was created.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class AddressAddResponseListener extends ResponseListener {

    final AddressAddActivity activity;

    AddressAddResponseListener(AddressAddActivity addressaddactivity) {
        activity = addressaddactivity;
    }

    public void onResponse(JSONResponse jsonresponse) {
        activity.handleLocationSearch(jsonresponse, null);
    }
}

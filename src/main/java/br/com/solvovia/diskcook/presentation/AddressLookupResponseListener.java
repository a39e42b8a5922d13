/*
 * Keeps the zipcode given at construction and hands it, with each response, to
 * handleLocationSearchResults. The other address response listeners call handleLocationSearch
 * instead.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class AddressLookupResponseListener extends ResponseListener {

    final AddressAddActivity activity;
    final String zipcode;

    AddressLookupResponseListener(AddressAddActivity addressaddactivity, String s) {
        activity = addressaddactivity;
        zipcode = s;
    }

    public void onResponse(JSONResponse jsonresponse) {
        activity.handleLocationSearchResults(jsonresponse, zipcode);
    }
}

/*
 * Receives the address-check response for one address and hands both to a check task on a new
 * thread, so parsing the list and choosing the next screen happen off the UI thread.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ResponseListener;

class RestaurantSearchAddressResponseListener extends ResponseListener {

    final RestaurantSearchActivity activity;
    final Address address;

    RestaurantSearchAddressResponseListener(RestaurantSearchActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        new Thread(new RestaurantSearchAddressCheckTask(this, response)).start();
    }

}

/*
 * Takes each response and, together with the address captured at construction, hands it to a newly
 * started AddressUpdateRunnable thread. handleRestaurantCheck therefore runs off the thread that
 * delivered the response.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.request.ResponseHandler;

class AddressUpdateResponseHandler extends ResponseHandler {
    final AddressAddActivity activity;
    final Address address;

    AddressUpdateResponseHandler(AddressAddActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onResponse(JSONResponse response) {
        // A new thread is created per response, so two responses give two independent
        // handleRestaurantCheck calls.
        Thread thread = new Thread(new AddressUpdateRunnable(this, response));
        thread.start();
    }
}

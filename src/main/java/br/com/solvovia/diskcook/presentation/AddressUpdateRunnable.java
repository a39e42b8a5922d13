/*
 * Body of the thread started by AddressUpdateResponseHandler. It calls the activity's
 * handleRestaurantCheck with the stored response and its owner's address, so the call runs on that
 * new thread.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;

class AddressUpdateRunnable implements Runnable {
    final AddressUpdateResponseHandler owner;
    final JSONResponse response;

    AddressUpdateRunnable(AddressUpdateResponseHandler owner, JSONResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        this.owner.activity.handleRestaurantCheck(this.response, this.owner.address);
    }
}

/*
 * Receives the restaurant-list success callback and runs RestaurantListParseRunnable with it
 * synchronously on the delivering thread.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.model.JSONResponse;

class RestaurantListResponseHandler extends ResponseCallback {

    final RestaurantListPrimeFragment fragment;

    RestaurantListResponseHandler(final RestaurantListPrimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // runs on the calling thread
        Thread thread = new Thread(new RestaurantListParseRunnable(this, response));
        thread.run();
    }

}

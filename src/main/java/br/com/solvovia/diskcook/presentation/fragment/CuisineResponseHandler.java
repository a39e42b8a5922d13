/*
 * Receives the cuisine request's success callback and runs CuisineParseRunnable with the response,
 * so the adapter update happens on whichever thread delivered the callback.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.model.JSONResponse;

class CuisineResponseHandler extends ResponseCallback {

    final RestaurantListPrimeFragment fragment;

    CuisineResponseHandler(final RestaurantListPrimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // runs on the calling thread
        Thread thread = new Thread(new CuisineParseRunnable(this, response));
        thread.run();
    }

}

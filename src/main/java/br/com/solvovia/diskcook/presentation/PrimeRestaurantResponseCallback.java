/*
 * Posts the response to the UI thread through PrimeRestaurantResponseRunnable, because that
 * runnable changes the visibility of views.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class PrimeRestaurantResponseCallback extends ResponseCallback {

    final PrimeRestaurantDetailsActivity activity;

    PrimeRestaurantResponseCallback(PrimeRestaurantDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        activity.runOnUiThread(new PrimeRestaurantResponseRunnable(this, response));
    }
}

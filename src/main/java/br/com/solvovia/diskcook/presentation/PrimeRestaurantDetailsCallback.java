/*
 * Logs the restaurant details response and passes it to handleRestaurantResponse. The forceRefresh
 * flag set when the callback was built is passed along too. The handling runs on whatever thread
 * delivers the callback.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class PrimeRestaurantDetailsCallback extends ResponseCallback {

    final PrimeRestaurantDetailsActivity activity;
    final boolean forceRefresh;

    PrimeRestaurantDetailsCallback(PrimeRestaurantDetailsActivity activity, boolean forceRefresh) {
        this.activity = activity;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onResponse(JSONResponse response) {
        Log.d(PrimeRestaurantDetailsActivity.TAG, "getRestaurantDetails() onResponse()");
        activity.handleRestaurantResponse(response, forceRefresh);
    }
}

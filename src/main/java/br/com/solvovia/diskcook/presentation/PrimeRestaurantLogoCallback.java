/*
 * Receives a menu response and moves its handling to the UI thread through
 * PrimeRestaurantLogoRunnable. It keeps the restaurant whose logo that runnable loads.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.request.ResponseCallback;

class PrimeRestaurantLogoCallback extends ResponseCallback {

    final PrimeRestaurantDetailsActivity activity;
    final Restaurant restaurant;

    PrimeRestaurantLogoCallback(PrimeRestaurantDetailsActivity activity, Restaurant restaurant) {
        this.activity = activity;
        this.restaurant = restaurant;
    }

    @Override
    public void onResponse(JSONResponse response) {
        activity.runOnUiThread(new PrimeRestaurantLogoRunnable(this, response));
    }
}

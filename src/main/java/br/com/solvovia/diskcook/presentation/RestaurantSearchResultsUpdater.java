package br.com.solvovia.diskcook.presentation;

import android.view.View;

import java.util.List;

class RestaurantSearchResultsUpdater implements Runnable {

    final RestaurantSearchResultsParser parser;
    final List restaurants;

    RestaurantSearchResultsUpdater(RestaurantSearchResultsParser parser, List restaurants) {
        this.parser = parser;
        this.restaurants = restaurants;
    }

    @Override
    public void run() {
        // Runs on the UI thread. It makes the results list visible and passes the query along with
        // the restaurants.
        parser.callback.activity.mResultsList.setVisibility(View.VISIBLE);
        parser.callback.activity.resultsAdapter.setRestaurants(restaurants, parser.callback.query);
    }

}

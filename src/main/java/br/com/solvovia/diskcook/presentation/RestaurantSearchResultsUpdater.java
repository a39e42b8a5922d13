package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.List;

class RestaurantSearchResultsUpdater implements Runnable {

    final RestaurantSearchResultsParser parser;
    final List restaurants;
    final List<Restaurant> open;
    final List<Restaurant> closed;

    RestaurantSearchResultsUpdater(RestaurantSearchResultsParser parser, List restaurants, List<Restaurant> open, List<Restaurant> closed) {
        this.parser = parser;
        this.restaurants = restaurants;
        this.open = open;
        this.closed = closed;
    }

    @Override
    public void run() {
        // Runs on the UI thread, where the sort listener reads the activity's lists. It replaces
        // them with the parsed open and closed restaurants, makes the results list visible and
        // passes the query along with the restaurants.
        parser.callback.activity.restaurants = open;
        parser.callback.activity.searchResults = closed;
        parser.callback.activity.mResultsList.setVisibility(View.VISIBLE);
        parser.callback.activity.resultsAdapter.setRestaurants(restaurants, parser.callback.query);
    }

}

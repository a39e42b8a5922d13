/*
 * Handles list events on the search results. A sort selection stores its code on the activity. For
 * codes 10, 11 and 14 it sorts the activity's restaurants and searchResults lists in place and
 * shows them joined in that order; other codes rerun the pending query. Selecting a restaurant
 * asks the activity to open it.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.presentation.adapter.ListListener;
import br.com.solvovia.diskcook.utils.DeliveryTimeComparator;
import br.com.solvovia.diskcook.utils.DistanceComparator;
import br.com.solvovia.diskcook.utils.EvaluationComparator;

import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class RestaurantSearchListener implements ListListener {

    final RestaurantSearchActivity activity;

    RestaurantSearchListener(RestaurantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCategorySelected(Integer category) {
        // Stored before sorting, so the activity keeps the last choice even when the default
        // branch starts a new search.
        activity.sortOrder = category;
        List<Restaurant> newResults = new ArrayList<>();
        switch (activity.sortOrder) {
            case 10:
                Collections.sort(activity.restaurants, new DeliveryTimeComparator());
                Collections.sort(activity.searchResults, new DeliveryTimeComparator());
                // After a search, restaurants holds the open results and searchResults the closed
                // ones, so open entries come first, e.g. [A,B] and [C] give [A,B,C].
                newResults.addAll(activity.restaurants);
                newResults.addAll(activity.searchResults);
                activity.resultsAdapter.setRestaurants(newResults, null);
                break;
            case 11:
                Collections.sort(activity.restaurants, new EvaluationComparator());
                Collections.sort(activity.searchResults, new EvaluationComparator());
                newResults.addAll(activity.restaurants);
                newResults.addAll(activity.searchResults);
                activity.resultsAdapter.setRestaurants(newResults, null);
                break;
            case 14:
                Collections.sort(activity.restaurants, new DistanceComparator());
                Collections.sort(activity.searchResults, new DistanceComparator());
                newResults.addAll(activity.restaurants);
                newResults.addAll(activity.searchResults);
                activity.resultsAdapter.setRestaurants(newResults, null);
                break;
            default:
                // A null or empty query does nothing, so the adapter keeps its current list.
                if (activity.pendingQuery != null && !activity.pendingQuery.isEmpty()) {
                    activity.searchRestaurants(activity.pendingQuery);
                }
        }
    }

    @Override
    public void onRestaurantSelected(Restaurant restaurant, View imageView, View shareView) {
        activity.openRestaurant(restaurant);
    }

    @Override
    public void onCuisineSelected(Cuisine cuisine) {
    }

}

/*
 * Handles list events on the cuisine restaurant list, mainly re-sorting. For sort codes 10, 11 and
 * 14 it sorts the activity's open and closed lists in place with one comparator and shows a new
 * list with the open restaurants ahead of the closed ones. Other codes restore the unsorted list.
 * Selecting a restaurant opens its details screen.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.presentation.adapter.ListListener;
import br.com.solvovia.diskcook.utils.DeliveryTimeComparator;
import br.com.solvovia.diskcook.utils.DistanceComparator;
import br.com.solvovia.diskcook.utils.EvaluationComparator;

import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.Collections;

class RestaurantCuisineListListener implements ListListener {

    final RestaurantCuisineListActivity activity;

    RestaurantCuisineListListener(RestaurantCuisineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCategorySelected(Integer category) {
        // Replaced with a new list on every selection, including the default case, where it stays
        // empty.
        activity.sortedRestaurants = new ArrayList<>();

        switch (category) {
            case 10:
                Collections.sort(activity.openRestaurants, new DeliveryTimeComparator());
                Collections.sort(activity.closedRestaurants, new DeliveryTimeComparator());
                // Open restaurants go first, e.g. open [A,B] and closed [C] give [A,B,C], with
                // each half in its own comparator order.
                activity.sortedRestaurants.addAll(activity.openRestaurants);
                activity.sortedRestaurants.addAll(activity.closedRestaurants);

                activity.adapter.setRestaurants(activity.sortedRestaurants, null);
                break;
            case 11:
                Collections.sort(activity.openRestaurants, new EvaluationComparator());
                Collections.sort(activity.closedRestaurants, new EvaluationComparator());
                activity.sortedRestaurants.addAll(activity.openRestaurants);
                activity.sortedRestaurants.addAll(activity.closedRestaurants);

                activity.adapter.setRestaurants(activity.sortedRestaurants, null);
                break;
            case 14:
                Collections.sort(activity.openRestaurants, new DistanceComparator());
                Collections.sort(activity.closedRestaurants, new DistanceComparator());
                activity.sortedRestaurants.addAll(activity.openRestaurants);
                activity.sortedRestaurants.addAll(activity.closedRestaurants);

                activity.adapter.setRestaurants(activity.sortedRestaurants, null);
                break;
            // Falls back to the original order; with a null or empty list the adapter keeps
            // whatever it was showing.
            default:
                if (activity.restaurants != null && !activity.restaurants.isEmpty()) {
                    activity.adapter.setRestaurants(activity.restaurants, null);
                }
        }
    }

    @Override
    public void onRestaurantSelected(Restaurant restaurant, View imageView, View shareView) {
        // The restaurant is stored as the extra "restaurant", so it must be a type that Intent
        // extras accept.
        Intent detailsIntent = new Intent(activity, PrimeRestaurantDetailsActivity.class);
        detailsIntent.putExtra("restaurant", restaurant);
        activity.startActivity(detailsIntent);
    }

    @Override
    public void onCuisineSelected(Cuisine cuisine) {
    }

}

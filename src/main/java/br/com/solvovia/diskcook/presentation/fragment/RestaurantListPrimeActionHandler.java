/*
 * Reacts to actions from the prime restaurant list: retrying, choosing a sort category, opening a
 * restaurant, and listing the restaurants of one cuisine.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.presentation.PrimeRestaurantDetailsActivity;
import br.com.solvovia.diskcook.presentation.RestaurantCuisineListActivity;
import br.com.solvovia.diskcook.presentation.adapter.ListListener;

import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.List;

class RestaurantListPrimeActionHandler implements ListListener {

    final RestaurantListPrimeFragment fragment;

    RestaurantListPrimeActionHandler(final RestaurantListPrimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // Retry reloads with the first flag true, unlike category changes, which pass false to
        // loadRestaurants.
        fragment.reloadRestaurants(true, false);
    }

    @Override
    public void onCategorySelected(final Integer id) {
        // Set before loading because RestaurantListParseRunnable checks sortOrder == 0 when
        // deciding whether to refill relevanceRestaurants.
        fragment.sortOrder = id;
        fragment.loadRestaurants(false, false);
    }

    @Override
    public void onRestaurantSelected(final Restaurant restaurant,
                                     final View restaurantView, final View tagView) {
        final Intent intent = new Intent(fragment.getActivity(), PrimeRestaurantDetailsActivity.class);
        intent.putExtra("restaurant", restaurant);
        fragment.startActivity(intent);
    }

    @Override
    public void onCuisineSelected(Cuisine cuisine) {
        // Filters what the adapter currently holds rather than fetching again.
        final List<Restaurant> restaurantList = fragment.adapter.getRestaurants();
        // Counts matches only, so the keys are dense: with A and C of the chosen cuisine and B
        // not, A is stored at index 0 and C at 1.
        int i = 0;
        final Intent intent = new Intent(fragment.getActivity(), RestaurantCuisineListActivity.class);

        for (Restaurant r : restaurantList) {
            // Matching compares the restaurant's main food type code with the cuisine code by
            // equals.
            if (r.getMainFoodType().getCode().equals(cuisine.getCode())) {
                intent.putExtra(RestaurantCuisineListActivity.RESTAURANT_KEY_PREFIX + i, r);
                i++;
            }
        }
        // The cuisine is sent with the restaurants so the next screen knows which cuisine they
        // were filtered by.
        intent.putExtra(RestaurantCuisineListActivity.CUISINE_KEY, cuisine);
        fragment.startActivity(intent);
    }
}

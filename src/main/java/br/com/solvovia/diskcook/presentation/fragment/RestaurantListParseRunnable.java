/*
 * Parses a restaurant-list response into the fragment's restaurant lists, records when the list
 * was fetched, and feeds the adapter. It runs on the thread that delivered the response, as
 * RestaurantListResponseHandler calls run directly.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Context;
import android.view.View;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class RestaurantListParseRunnable implements Runnable {

    final RestaurantListResponseHandler parent;

    final JSONResponse response;

    RestaurantListParseRunnable(final RestaurantListResponseHandler parent,
                                final JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // Only code "00" is parsed; anything else, including a null response, gives the adapter an
        // empty list.
        if (response != null && response.getCode().equals("00")) {
            List<Restaurant> restaurantList = JSONUtils.getList("list", Restaurant.class,
                    response.getData());
            // The primary and secondary lists are only cleared when the result has items, so a
            // null or empty result keeps the earlier split.
            if (restaurantList != null && !restaurantList.isEmpty()) {
                parent.fragment.primaryRestaurants.clear();
                parent.fragment.secondaryRestaurants.clear();
                for (Restaurant r: restaurantList) {
                    // Closed is compared with Boolean.TRUE, so a null value counts as open: closed
                    // values true, null, false give one secondary and two primary restaurants.
                    if (Boolean.TRUE.equals(r.getClosed())) {
                        parent.fragment.secondaryRestaurants.add(r);
                    }
                    else {
                        parent.fragment.primaryRestaurants.add(r);
                    }
                }
                // Stores the fetch time under "restaurantListCachedTime" in the package-named
                // private preferences; commit writes synchronously.
                parent.fragment.getContext().getSharedPreferences(parent.fragment.getContext().getPackageName(),
                        Context.MODE_PRIVATE).edit().putLong("restaurantListCachedTime", System.currentTimeMillis()).commit();
                // Each fetch empties relevanceRestaurants; only sort order 0 fills it again.
                parent.fragment.relevanceRestaurants.clear();
                // sortOrder is set by onCategorySelected before each load, so the relevance list
                // matches the sort chosen at request time.
                if(parent.fragment.sortOrder == 0) {
                    parent.fragment.relevanceRestaurants.addAll(restaurantList);
                }
            } else {
                // A null or empty result collapses the grid to one column.
                parent.fragment.gridLayoutManager.setSpanCount(1);
            }
            // updates the adapter
            parent.fragment.adapter.setRestaurants(restaurantList, null);
        } else {
            parent.fragment.adapter.setRestaurants(new ArrayList<Restaurant>(), null);
        }
        // The list is made visible on every path, including failures.
        parent.fragment.mRecyclerRestaurantList.setVisibility(View.VISIBLE);
    }

}

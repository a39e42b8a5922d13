/*
 * Starts restaurant searches from the search view. A submit always searches. Typing searches only
 * when the text is longer than three characters or the field is cleared, e.g. "piz" waits while
 * "pizz" searches.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v7.widget.SearchView;

class RestaurantSearchQueryListener implements SearchView.OnQueryTextListener {

    final RestaurantSearchActivity activity;

    RestaurantSearchQueryListener(RestaurantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.pendingQuery = query;
        activity.searchRestaurants(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 3 || newText.length() == 0) {
            activity.pendingQuery = newText;
            activity.searchRestaurants(newText);
        }
        return true;
    }

}

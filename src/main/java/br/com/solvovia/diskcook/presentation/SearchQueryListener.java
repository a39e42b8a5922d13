/*
 * Sends each query text to the menu search activity, first storing it and then filtering by it. A
 * submit and each keystroke take the same path, and returning true marks the event handled.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v7.widget.SearchView;

/**
 * Filters the menu search screen's dishes as the query is typed or submitted.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MenuSearchPrimeActivity activity;

    SearchQueryListener(MenuSearchPrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Stored before filtering, so the activity keeps the text behind the current list.
        activity.setSearchQuery(query);
        activity.filterItems(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.setSearchQuery(newText);
        activity.filterItems(newText);
        return true;
    }

}

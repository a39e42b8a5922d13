/*
 * Closes the search screen with its exit transition when the search view closes. Returning false
 * leaves the search view's own close handling in place.
 */
package br.com.solvovia.diskcook.presentation;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SearchView;

class RestaurantSearchCloseListener implements SearchView.OnCloseListener {

    final RestaurantSearchActivity activity;

    RestaurantSearchCloseListener(RestaurantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        ActivityCompat.finishAfterTransition(activity);
        return false;
    }

}

/*
 * Parses a search response off the UI thread, splits the restaurants into open and closed, then
 * posts a UI task that installs them. A null response or any code other than "00" clears the
 * results list on the UI thread instead.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

class RestaurantSearchResultsParser implements Runnable {

    final RestaurantSearchQueryResponseListener callback;
    final JSONResponse response;

    RestaurantSearchResultsParser(RestaurantSearchQueryResponseListener callback, JSONResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if ((response != null) && response.getCode().equals("00")) {
            List<Restaurant> restaurants = JSONUtils.getList("list", Restaurant.class, response.getData());
            ArrayList<Restaurant> open = new ArrayList<>();
            ArrayList<Restaurant> closed = new ArrayList<>();

            // separate open and closed restaurants
            for (Restaurant r : restaurants) {
                // Only an explicit TRUE counts as closed; a restaurant with a null closed flag
                // goes with the open ones.
                if (Boolean.TRUE.equals(r.getClosed())) {
                    closed.add(r);
                } else {
                    open.add(r);
                }
            }

            // The full list is passed as well, so the results first appear in the server's order.
            callback.activity.runOnUiThread(new RestaurantSearchResultsUpdater(this, restaurants, open, closed));
        } else {
            callback.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.activity.resultsAdapter.setRestaurants(new ArrayList<Restaurant>(), null);
                }
            });
        }
    }

}

/*
 * Keeps the query that produced a search response and parses that response on a new thread, so the
 * query can reach the adapter along with the results.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class RestaurantSearchQueryResponseListener extends ResponseListener {

    final RestaurantSearchActivity activity;
    final String query;

    RestaurantSearchQueryResponseListener(RestaurantSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(JSONResponse response) {
        new Thread(new RestaurantSearchResultsParser(this, response)).start();
    }

}

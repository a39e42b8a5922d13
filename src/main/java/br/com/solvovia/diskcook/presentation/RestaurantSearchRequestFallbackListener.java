package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Generic listener for the search service. Handles errors only.
 */
class RestaurantSearchRequestFallbackListener extends RequestListener {


    /**
     * Search activity.
     */
    final RestaurantSearchActivity activity;
    /**
     * Request instance.
     */
    final ServiceRequest request;

    /**
     * Basic constructor.
     */
    RestaurantSearchRequestFallbackListener(RestaurantSearchActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onMessages(String... messages) {
        // do nothing
    }

    @Override
    public void onSuccess(JSONResponse response) {
        // do nothing
    }

    /**
     * Only failures are acted on; the other callbacks are empty. The request travels with the
     * error so the activity can tell which request failed.
     */
    @Override
    public void onFailure(String code, String message) {
        activity.showRetryDialog(code, message, request);
    }

}

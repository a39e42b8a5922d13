/*
 * Tracks the restaurant request's lifecycle, showing and hiding the fragment's progress indicator
 * through the fragment handler only for refreshes, and always stopping the swipe spinner on
 * finish.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.request.RequestCallback;
import com.miretec.webservice.model.JSONResponse;

class RestaurantListPrimeCallback extends RequestCallback {

    final RestaurantListPrimeFragment fragment;

    /**
     * Pairs the show in onStart with the hide in onFinish; both are skipped when false.
     */
    final boolean refresh;

    RestaurantListPrimeCallback(final RestaurantListPrimeFragment fragment,
                                final boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onProgress(final String... params) {

    }

    @Override
    public void onStart() {
        if (refresh) {
            // Posted through the handler so the listener runs on the handler's thread rather than
            // the caller's.
            fragment.handler.post(new ShowProgressRunnable(this));
        }
    }

    @Override
    public void onError(final String errorCode, final String errorDescription) {

    }

    @Override
    public void onFinish(final JSONResponse response) {
        // Stopped on every finish, whether or not the request was a refresh.
        fragment.mSwipeRefreshLayout.setRefreshing(false);
        if (refresh) {
            fragment.handler.post(new HideProgressRunnable(this));
        }
    }

}

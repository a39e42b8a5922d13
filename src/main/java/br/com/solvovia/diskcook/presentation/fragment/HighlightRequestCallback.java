/*
 * Tracks the highlight request's lifecycle through the fragment's loading flag and swipe-refresh
 * spinner.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.request.RequestCallback;
import com.miretec.webservice.model.JSONResponse;

class HighlightRequestCallback extends RequestCallback {

    final HighlightListFragment fragment;

    HighlightRequestCallback(final HighlightListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(final String... params) {

    }

    @Override
    public void onStart() {
        // loading stays true until onSuccess in HighlightResponseHandler or onError clears it,
        // which stops the scroll listener from requesting another page meanwhile.
        fragment.loading = true;
        fragment.mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onError(final String errorCode, final String errorDescription) {
        // Clearing loading lets a later scroll retry; the spinner itself is stopped in onFinish.
        fragment.loading = false;
    }

    @Override
    public void onFinish(final JSONResponse response) {
        // loading is not touched here; onSuccess or onError clears it.
        fragment.mSwipeRefreshLayout.setRefreshing(false);
    }

}

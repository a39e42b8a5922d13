/*
 * Takes a successful highlight response and parses it on a new background thread via
 * HighlightParseRunnable.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.model.JSONResponse;

class HighlightResponseHandler extends ResponseCallback {

    final HighlightListFragment fragment;

    /**
     * Passed through to the parser to choose between replacing and appending promotions.
     */
    final boolean refresh;

    HighlightResponseHandler(final HighlightListFragment fragment,
                             final boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(final JSONResponse response) {
        // Cleared before parsing starts, so another page request may begin while this one is still
        // being parsed.
        fragment.loading = false;
        final Thread thread = new Thread(new HighlightParseRunnable(this, response));
        thread.start();
    }

}

/*
 * Handles request lifecycle events for the pending-orders fetch; only errors are acted on, by
 * offering to retry the same ServiceRequest.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.request.RequestCallback;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.JSONResponse;

class EvaluationsRequestCallback extends RequestCallback {

    final PendingEvaluationsFragment fragment;

    /**
     * Kept so a retry reissues this exact request rather than building a new filter.
     */
    final ServiceRequest request;

    EvaluationsRequestCallback(final PendingEvaluationsFragment fragment,
                               final ServiceRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onProgress(final String... params) {

    }

    @Override
    public void onStart() {
        // nothing to do here
    }

    @Override
    public void onError(final String errorCode, final String errorDescription) {
        // The cast requires the fragment to be attached to a BaseActivity when the error arrives.
        final BaseActivity activity = (BaseActivity) fragment.getActivity();
        activity.showRetryDialog(errorCode, errorDescription, request);
    }

    /**
     * Hiding the progress bar and filling the list happen in PendingEvaluationsResponseHandler, so
     * nothing is done here.
     */
    @Override
    public void onFinish(final JSONResponse response) {

    }

}

/*
 * Ties the reset request's lifecycle to the forgot-password screen: the loading view opens on
 * start, shows each progress message and closes on finish. The request it was built with is kept
 * so that an error can offer that same request again.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Loading UI of the reset request; an error offers to send the same request again.
 */
class RedefineSuccessCallback extends RequestListener {
    final ForgotPasswordActivity activity;
    /**
     * The request this listener is attached to; showRetryDialog receives it on error.
     */
    final ServiceRequest request;

    RedefineSuccessCallback(ForgotPasswordActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onProgress(String... messages) {
        activity.showLoadingText(messages);
    }

    @Override
    public void onFinish(JSONResponse response) {
        // Only hides the loading view; the response is not read here.
        activity.hideLoading();
    }

    @Override
    public void onError(String title, String message) {
        activity.showRetryDialog(title, message, request);
    }
}

/*
 * Drives the registration screen's progress display from a request's lifecycle: a loading message
 * on start, server messages while it runs, hiding on success, and on failure an analytics event
 * plus a retry dialog that holds the same request.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Listener for the registration request. Shows progress and messages and handles errors.
 *
 */
class RegisterRequestProgressListener extends RequestListener {


    /** Register activity. */
    final RegisterActivity activity;
    /** Request instance. */
    final ServiceRequest request;

    /**
     * Basic constructor.
     */
    RegisterRequestProgressListener(RegisterActivity activity, ServiceRequest request) {
        this.activity = activity;
        // Kept so the retry dialog can resend this exact request.
        this.request = request;
    }

    @Override
    public void onStart() {
        // show progress dialog
        activity.showLoadingMessage("Aguarde. Efetivando o cadastro...");
    }

    @Override
    public void onMessages(String... messages) {
        activity.showLoadingText(messages);
    }

    @Override
    public void onSuccess(JSONResponse response) {
        activity.hideLoading();
    }

    @Override
    public void onFailure(String code, String message) {
        // Recorded on every failure, so a retried request that fails again is counted again.
        AnalyticsTracker.trackSignupFailure();
        activity.showRetryDialog(code, message, request);
    }

}

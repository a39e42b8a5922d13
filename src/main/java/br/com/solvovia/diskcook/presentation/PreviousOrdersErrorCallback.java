/*
 * Ties the request lifecycle of PreviousOrdersActivity to its loading UI. Start shows loading,
 * finish hides it, invalid fields pass their messages to showLoadingText, and errors open a retry
 * dialog that receives the failed ServiceRequest.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ErrorCallback;
import com.miretec.webservice.request.ServiceRequest;

class PreviousOrdersErrorCallback extends ErrorCallback {

    final PreviousOrdersActivity activity;
    final ServiceRequest request;

    PreviousOrdersErrorCallback(PreviousOrdersActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onInvalidFields(String... errors) {
        activity.showLoadingText(errors);
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onFinish(JSONResponse response) {
        activity.hideLoading();
    }

    @Override
    public void onError(String errorTitle, String errorMessage) {
        activity.showRetryDialog(errorTitle, errorMessage, request);
    }
}

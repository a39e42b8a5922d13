/*
 * Sends request errors from PreviewPaymentActivity to its retry dialog, together with the failed
 * ServiceRequest. Start, finish and invalid-field events are ignored, so this callback never
 * drives a loading indicator.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ErrorCallback;
import com.miretec.webservice.request.ServiceRequest;

class PreviewErrorCallback extends ErrorCallback {

    final PreviewPaymentActivity activity;
    final ServiceRequest request;

    PreviewErrorCallback(PreviewPaymentActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onInvalidFields(String... invalidFields) {
    }

    @Override
    public void onFinish(JSONResponse response) {
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        activity.showRetryDialog(errorCode, errorMessage, request);
    }
}

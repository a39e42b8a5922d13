/*
 * Shows a loading display on the schedule order screen while a request runs: it appears at start,
 * is updated with server messages, and is hidden on success. A failure shows a retry dialog that
 * holds the same request so it can be sent again.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Listener for the requests. Handles the responses.
 */
class ScheduleOrderRequestListener extends RequestListener {


    /** Schedule order activity. */
    final ScheduleOrderActivity activity;
    /** Request instance. */
    final ServiceRequest request;

    /**
     * Basic constructor.
     */
    ScheduleOrderRequestListener(ScheduleOrderActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onStart() {
        // show progress dialog
        activity.showLoading();
    }

    @Override
    public void onMessages(String... messages) {
        // The messages arrive as varargs and are passed on unchanged.
        activity.showLoadingText(messages);
    }

    @Override
    public void onSuccess(JSONResponse response) {
        activity.hideLoading();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showRetryDialog(code, message, request);
    }

}

package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Generic listener for the registration service. Handles errors only.
 *
 */
class RegisterRequestListener extends RequestListener {


    /** Register activity. */
    final RegisterActivity activity;
    /** Request instance. */
    final ServiceRequest request;

    /**
     * Basic constructor.
     */
    RegisterRequestListener(RegisterActivity activity, ServiceRequest request) {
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
     * Failures are the only event this listener acts on; start, messages and success are ignored.
     * The request goes along with the code and message so the activity knows which call failed.
     */
    @Override
    public void onFailure(String code, String message) {
        activity.showRetryDialog(code, message, request);
    }

}

package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Listener for the registration response. Handles the response.
 *
 */
class RegisterResponseListener extends ResponseListener {


    /** Register activity. */
    final RegisterActivity activity;

    /**
     * Basic constructor.
     */
    RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * The response is handed to the activity unchanged; this class does no parsing of its own.
     */
    @Override
    public void onSuccess(JSONResponse response) {
        activity.onRegisterResponse(response);
    }

}

package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Tells the user the reset e-mail is on its way when the server accepted the request.
 */
class RedefineErrorCallback extends ResponseListener {
    final ForgotPasswordActivity activity;

    RedefineErrorCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        if (response != null && "00".equals(response.getCode())) {
            activity.showSuccessDialog();
        }
    }
}

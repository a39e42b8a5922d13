/*
 * Shows ChangePasswordActivity's success dialog only when the reply carries code "00"; a null
 * reply or any other code shows nothing here.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseHandler;

class ChangePasswordSuccessResponseHandler extends ResponseHandler {
    final ChangePasswordActivity activity;

    ChangePasswordSuccessResponseHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response){
        if (response != null && response.getCode().equals("00")) {
            activity.showSuccessDialog();
        }
    }
}

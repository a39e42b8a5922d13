/*
 * Links a profile request's lifecycle to the loading UI of ProfileActivity. Start shows loading
 * and finish hides it. Invalid fields go to showLoadingText, and an error opens a retry dialog
 * with the failed ServiceRequest.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ErrorCallback;
import com.miretec.webservice.request.ServiceRequest;

class ProfileErrorCallback extends ErrorCallback {

    final ProfileActivity activity;
    final ServiceRequest request;

    ProfileErrorCallback(ProfileActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onInvalidFields(String... invalidFields) {
        activity.showLoadingText(invalidFields);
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
    public void onError(String errorCode, String errorMessage) {
        activity.showRetryDialog(errorCode, errorMessage, request);
    }
}

/*
 * Shows loading when a profile update starts, sends invalid fields to showLoadingText and sends
 * errors to the retry dialog with the failed ServiceRequest. Its onFinish does nothing, so loading
 * stays visible until another step calls hideLoading. ProfileSaveCallback and
 * ProfileVerifyErrorCallback are such steps.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ErrorCallback;
import com.miretec.webservice.request.ServiceRequest;

class ProfileUpdateErrorCallback extends ErrorCallback {

    final ProfileActivity activity;
    final ServiceRequest request;

    ProfileUpdateErrorCallback(ProfileActivity activity, ServiceRequest request) {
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

    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        activity.showRetryDialog(errorCode, errorMessage, request);
    }
}

/*
 * Error callback for the password change chained by ProfileSaveCallback. Invalid fields go to
 * showLoadingText and errors go to the retry dialog with the failed request. Finish hides the
 * loading indicator, while onStart shows nothing of its own.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ErrorCallback;
import com.miretec.webservice.request.ServiceRequest;

class ProfileVerifyErrorCallback extends ErrorCallback {

    final ProfileSaveCallback parent;
    final ServiceRequest request;

    ProfileVerifyErrorCallback(ProfileSaveCallback parent, ServiceRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onInvalidFields(String... invalidFields) {
        parent.activity.showLoadingText(invalidFields);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish(JSONResponse response) {
        parent.activity.hideLoading();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        parent.activity.showRetryDialog(errorCode, errorMessage, request);
    }
}

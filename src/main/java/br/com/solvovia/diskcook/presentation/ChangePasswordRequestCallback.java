/*
 * Links a ChangePasswordActivity request to the loading indicator and, on error, to a retry dialog
 * for the same ServiceRequest. The title is kept, but the server's message is replaced by the
 * change_password_error_message string.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class ChangePasswordRequestCallback extends RequestListener {
    final ChangePasswordActivity activity;
    /**
     * The request being observed, kept only to hand it to the retry dialog on error.
     */
    final ServiceRequest request;

    ChangePasswordRequestCallback(ChangePasswordActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onProgress(String... values) {
        activity.showLoadingText(values);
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
    public void onError(String title, String error) {
        activity.showRetryDialog(title, activity.getString(R.string.change_password_error_message), request);
    }
}

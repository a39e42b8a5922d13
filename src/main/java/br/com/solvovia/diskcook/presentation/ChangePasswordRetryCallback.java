/*
 * Links a ChangePasswordActivity request to the loading indicator: progress and start show it, and
 * finish hides it. An error opens a retry dialog with the server's own title and message and the
 * same ServiceRequest.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class ChangePasswordRetryCallback extends RequestListener {
    final ChangePasswordActivity activity;
    /**
     * The request being observed, kept only to hand it to the retry dialog on error.
     */
    final ServiceRequest request;

    ChangePasswordRetryCallback(ChangePasswordActivity activity, ServiceRequest request) {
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
        activity.showRetryDialog(title, error, request);
    }
}

/*
 * Reflects the lookupAddress request by zip code and number on AddressChooserActivity. Progress
 * and start show the loading indicator and finish hides it. An error opens a retry dialog that
 * carries the same ServiceRequest.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class AddressZipRequestCallback extends RequestListener {
    final AddressChooserActivity activity;
    /**
     * The request being observed, kept only to hand it to the retry dialog on error.
     */
    final ServiceRequest request;

    AddressZipRequestCallback(AddressChooserActivity activity, ServiceRequest request) {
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

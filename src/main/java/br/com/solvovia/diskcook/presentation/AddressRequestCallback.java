/*
 * Ties one request's lifecycle to the activity's loading UI. onStart shows the loading indicator,
 * and server messages replace its text. onFinish hides it. An error opens the retry dialog for the
 * request captured at construction, not for the activity's current request field.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class AddressRequestCallback extends RequestListener {
    final AddressAddActivity activity;
    final ServiceRequest request;

    AddressRequestCallback(AddressAddActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onMessages(String[] messages) {
        this.activity.showLoadingText(messages);
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onFinish(JSONResponse response) {
        this.activity.hideLoading();
    }

    @Override
    public void onError(String message, String title) {
        this.activity.showRetryDialog(message, title, this.request);
    }
}

/*
 * Links a search request to the loading UI. Start shows the loading indicator, and messages update
 * its text. Finish hides the indicator. An error offers a retry of whatever request the activity's
 * request field holds at that moment.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class AddressSearchCallback extends RequestListener {
    final AddressAddActivity activity;

    AddressSearchCallback(AddressAddActivity activity) {
        this.activity = activity;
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
        this.activity.showRetryDialog(message, title, this.activity.request);
    }
}

/*
 * Links a request to the activity's loading UI. Start, messages and finish drive the loading
 * indicator. An error opens the retry dialog with the activity's request field as it stands when
 * the error arrives.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class AddressSaveCallback extends RequestListener {
    final AddressAddActivity activity;

    AddressSaveCallback(AddressAddActivity addressAddActivity) {
        this.activity = addressAddActivity;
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
        // Reads activity.request at error time, so a newer request stored there in the meantime is
        // the one retried.
        this.activity.showRetryDialog(message, title, this.activity.request);
    }
}

/*
 * Request listener that ignores messages, start and finish events and reacts only to errors. An
 * error opens the activity's retry dialog with the message, the title and the request captured at
 * construction, so the retry targets that exact request.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class AddressErrorCallback extends RequestListener {
    final AddressAddActivity activity;
    final ServiceRequest request;

    AddressErrorCallback(AddressAddActivity activity, ServiceRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onMessages(String[] messages) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(JSONResponse response) {
    }

    @Override
    public void onError(String message, String title) {
        this.activity.showRetryDialog(message, title, this.request);
    }
}

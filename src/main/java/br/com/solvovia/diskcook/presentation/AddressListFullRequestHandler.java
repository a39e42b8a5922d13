/*
 * Maps a request's lifecycle onto the address list screen: start shows the loading view, progress
 * messages update its text, success hides it, and an error opens a retry dialog.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class AddressListFullRequestHandler extends RequestListener {

    final AddressListActivity activity;
    /**
     * The request retried from the error dialog is fixed at construction, unlike
     * AddressListRequestCallback, which reads it from the activity.
     */
    final ServiceRequest listener;

    AddressListFullRequestHandler( AddressListActivity activity, ServiceRequest listener ){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onMessages(String... messages) {
        activity.showLoadingText(messages);
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(JSONResponse result) {
        activity.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        activity.showRetryDialog(code, message, listener);
    }
}

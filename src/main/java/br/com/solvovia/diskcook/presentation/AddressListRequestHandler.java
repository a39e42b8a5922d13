/*
 * Request listener that forwards progress messages to the loading text and, on error, offers a
 * retry dialog for the request given at construction.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class AddressListRequestHandler extends RequestListener {

    final AddressListActivity activity;
    final ServiceRequest listener;

    AddressListRequestHandler( AddressListActivity activity, ServiceRequest listener ){
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onMessages(String... messages) {
        activity.showLoadingText(messages);
    }

    /**
     * Start and success do nothing here, so this listener neither shows nor hides the loading
     * view.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(JSONResponse result) {

    }

    @Override
    public void onError(String code, String message) {
        activity.showRetryDialog(code, message, listener);
    }
}

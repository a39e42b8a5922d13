/*
 * Request listener for loading the address list: on start it hides the empty view and the list and
 * shows only the spinner, and on error it offers a retry.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class AddressListRequestCallback extends RequestListener {

    final AddressListActivity activity;

    AddressListRequestCallback( AddressListActivity activity ){
        this.activity = activity;
    }

    /**
     * Progress messages are not shown for this request.
     */
    @Override
    public void onMessages(String... messages) {

    }

    @Override
    public void onStart() {
        activity.mEmptyView.setVisibility(View.GONE);
        activity.mAddressListView.setVisibility(View.GONE);
        activity.mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(JSONResponse result) {

    }

    @Override
    public void onError(String code, String message) {
        // The retry uses whatever request is stored in activity.currentRequest when the error
        // arrives, not one captured at construction.
        activity.showRetryDialog(code, message, activity.currentRequest);
    }
}

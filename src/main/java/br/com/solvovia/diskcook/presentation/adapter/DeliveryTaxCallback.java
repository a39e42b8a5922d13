/*
 * Reports the progress of the delivery-fee request started by PreviousOrdersAdapter.submitOrder to
 * the screen that hosts the adapter. On start it shows a loading message, server messages update
 * the loading text, completion hides the loader, and an error opens a retry dialog carrying the
 * same request. Each callback casts the adapter's context to BaseActivity, so the adapter must be
 * built with such an activity.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.request.StatusCallback;
import com.miretec.webservice.model.JSONResponse;

class DeliveryTaxCallback extends StatusCallback {

    final PreviousOrdersAdapter adapter;
    /**
     * Kept so that onError can hand this same request to showRetryDialog.
     */
    final ServiceRequest request;

    DeliveryTaxCallback(PreviousOrdersAdapter adapter, ServiceRequest request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onStart() {
        ((BaseActivity) adapter.getContext()).showLoadingMessage(adapter.getContext().getString(R.string.preview_order_calculating_delivery_tax));
    }

    @Override
    public void onMessages(String... messages) {
        ((BaseActivity) adapter.getContext()).showLoadingText(messages);
    }

    @Override
    public void onComplete(JSONResponse response) {
        ((BaseActivity) adapter.getContext()).hideLoading();
    }

    @Override
    public void onError(String title, String description) {
        ((BaseActivity) adapter.getContext()).showRetryDialog(title, description, request);
    }

}

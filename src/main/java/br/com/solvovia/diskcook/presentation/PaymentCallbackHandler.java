/*
 * Request callback that reflects each request stage on PreviewPaymentActivity's loading UI. On
 * error, it opens the retry dialog with the ServiceRequest it was built with.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestCallback;
import com.miretec.webservice.request.ServiceRequest;

class PaymentCallbackHandler extends RequestCallback {

    final PreviewPaymentActivity owner;
    final ServiceRequest request;
    PaymentCallbackHandler(PreviewPaymentActivity activity, ServiceRequest request) {
        super();
        this.owner = activity;
        // Kept so the retry dialog receives this same request.
        this.request = request;
    }

    @Override
    public void onProgress(String... messages) {
        this.owner.showLoadingText(messages);
    }

    @Override
    public void onStart() {
        this.owner.showLoading();
    }

    @Override
    public void onFinish(JSONResponse response) {
        this.owner.hideLoading();
    }

    @Override
    public void onError(String code, String message) {
        this.owner.showRetryDialog(code, message, this.request);
    }
}

/*
 * Request callback that ignores start, progress and finish. On error, it opens the retry dialog
 * with the activity's versionRequest instead of a request of its own.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestCallback;

class PaymentErrorCallback extends RequestCallback {

    final PreviewPaymentActivity owner;

    PaymentErrorCallback(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onProgress(String... messages) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish(JSONResponse response) {
    }

    @Override
    public void onError(String code, String message) {
        // versionRequest is read when the error arrives, so the dialog gets whatever the activity
        // holds at that moment.
        this.owner.showRetryDialog(code, message, this.owner.versionRequest);
    }
}

/*
 * Request callback that shows a delivery-tax calculation message on start, passes on progress text
 * and hides the loading UI on finish. onError is empty, so this class shows nothing when the
 * request fails.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestCallback;

class PaymentProgressCallback extends RequestCallback {

    final PreviewPaymentActivity owner;
    PaymentProgressCallback(PreviewPaymentActivity activity) {
        super();

        this.owner = activity;
    }

    @Override
    public void onStart() {
        this.owner.showLoadingMessage(this.owner.getString(R.string.preview_payment_calculating_delivery_tax));
    }

    @Override
    public void onProgress(String... cases) {
        this.owner.showLoadingText(cases);
    }

    @Override
    public void onFinish(JSONResponse response) {
        this.owner.hideLoading();
    }

    @Override
    public void onError(String code, String message) {}
}

/*
 * Mirrors the key request's lifecycle onto the card form through owner. Start shows loading,
 * messages become loading text, finish hides it, and an error opens a retry dialog.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.client.RequestListener;
import com.miretec.webservice.client.ServiceRequest;
import com.miretec.webservice.model.JSONResponse;

/**
 * Loading and retry for the key request of the new card form.
 */
class CreditCardRequestCallback extends RequestListener {
    final CreditCardSubmitListener owner;
    /**
     * Kept so the retry dialog can send this same request again.
     */
    final ServiceRequest request;

    CreditCardRequestCallback(CreditCardSubmitListener owner, ServiceRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onStart() {
        owner.activity.showLoading();
    }

    @Override
    public void onMessages(String... messages) {
        owner.activity.showLoadingText(messages);
    }

    @Override
    public void onFinish(JSONResponse response) {
        // Hides the loading view without reading the response.
        owner.activity.hideLoading();
    }

    @Override
    public void onError(String title, String message) {
        owner.activity.showRetryDialog(title, message, request);
    }
}

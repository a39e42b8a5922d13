/*
 * Drives the loading state of PreviewPaymentActivity around a request. Loading shows on start,
 * errors replace it with their text and a response hides it. An alert offers a retry of the
 * ServiceRequest supplied at construction.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class PreviewPaymentRequestCallback extends RequestListener {
	final PreviewPaymentActivity activity;
	final ServiceRequest callback;
	
	PreviewPaymentRequestCallback(PreviewPaymentActivity activity, ServiceRequest callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onStart() {
		activity.showLoading();
	}
	
	@Override
	public void onErrors(String... errors) {
		activity.showLoadingText(errors);
	}
	
	@Override
	public void onAlert(String title, String message) {
		activity.showRetryDialog(title, message, callback);
	}
	
	@Override
	public void onResponse(JSONResponse response) {
		activity.hideLoading();
	}
}

/*
 * Drives the activity's loading UI during the Account Kit server login: it shows the loader on
 * start, shows progress text, hides the loader on finish and offers a retry dialog on error.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class AccountKitLoginRequestCallback extends RequestListener {
	final FacebookLoginActivity activity;
	/**
	 * Kept so that the retry dialog can run this same request again.
	 */
	final ServiceRequest request;

	AccountKitLoginRequestCallback(FacebookLoginActivity activity, ServiceRequest request) {
		super();
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}

	@Override
	public void onProgress(String... messages) {
		activity.showLoadingText(messages);
	}

	@Override
	public void onFinish(JSONResponse response) {
		activity.hideLoading();
	}

	@Override
	public void onError(String status, String messageRes) {
		activity.showRetryDialog(status, messageRes, request);
	}
}

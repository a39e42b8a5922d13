/*
 * Loading-indicator listener for the Facebook server login: shows the loader on start, shows
 * progress text, hides it on finish and only tracks the failure on error.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class FacebookLoginRequestCallback extends RequestListener {
	final FacebookLoginActivity activity;

	FacebookLoginRequestCallback(FacebookLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgress(String... messages) {
		activity.showLoadingText(messages);
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}

	@Override
	public void onFinish(JSONResponse response) {
		activity.hideLoading();
	}

	@Override
	public void onError(String status, String messageRes) {
		AnalyticsTracker.trackFacebookLoginFailure();
	}
}

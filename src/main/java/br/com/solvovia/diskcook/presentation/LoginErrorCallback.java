package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Loading UI of the e-mail login. A refused login (wrong password, unknown e-mail) reaches the
 * error slot with the server's reason; the user types again rather than retrying the same request.
 */
class LoginErrorCallback extends RequestListener {
	final LoginActivity activity;

	LoginErrorCallback(LoginActivity activity) {
		super();
		this.activity = activity;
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
	public void onError(String title, String message) {
		AnalyticsTracker.trackEmailLoginFailure();
		activity.showRetryDialog(title, message, (ServiceRequest) null);
	}
}

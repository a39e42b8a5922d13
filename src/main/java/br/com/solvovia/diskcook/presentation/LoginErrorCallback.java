package br.com.solvovia.diskcook.presentation;

import android.text.TextUtils;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

/**
 * Loading UI of the e-mail login. A refused login (wrong password, unknown e-mail) shows the
 * server's reasons; the user types again rather than retrying the same request.
 */
class LoginErrorCallback extends RequestListener {
	final LoginActivity activity;
	private String reasons;

	LoginErrorCallback(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showLoading();
	}

	@Override
	public void onErrors(String... messages) {
		reasons = TextUtils.join("\n", messages);
	}

	@Override
	public void onFinish(JSONResponse response) {
		activity.hideLoading();
		if (response != null && !"00".equals(response.getCode()) && reasons != null) {
			onError(activity.getString(R.string.warning), reasons);
		}
	}

	@Override
	public void onError(String title, String message) {
		AnalyticsTracker.trackEmailLoginFailure();
		activity.showRetryDialog(title, message, (ServiceRequest) null);
	}
}

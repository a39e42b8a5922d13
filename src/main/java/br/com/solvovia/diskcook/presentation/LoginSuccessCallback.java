package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Hands the e-mail login response to the shared handler: an account logs in, anything else logs
 * out.
 */
class LoginSuccessCallback extends ResponseListener {
	final LoginActivity activity;

	LoginSuccessCallback(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONResponse response) {
		activity.handleLoginResponse(response);
	}
}

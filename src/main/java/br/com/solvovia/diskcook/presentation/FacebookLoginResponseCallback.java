/*
 * Routes the server reply to a Facebook login into FacebookLoginActivity.handleLoginResponse.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.login.LoginType;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class FacebookLoginResponseCallback extends ResponseListener {
	final FacebookLoginActivity activity;

	FacebookLoginResponseCallback(FacebookLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONResponse response) {
		// The web client's login type is set to Facebook whatever the reply is.
		activity.getWebClient().setLoginType(LoginType.LOGIN_FACEBOOK.name());

		// Must come before handleLoginResponse, which reads this flag to send an unknown user to
		// registration.
		activity.facebookLogin = true;
		activity.handleLoginResponse(response);
	}
}

/*
 * Receives the outcome of the Facebook login button. A cancel logs the app out and is tracked, and
 * an error is only tracked. A success goes on only if the email permission was granted; otherwise
 * a toast says so and the login is asked again with the same read permissions.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Set;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
	final FacebookLoginActivity activity;

	FacebookLoginCallback(FacebookLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult result) {
		handleLoginResult(result);
	}

	@Override
	public void onCancel() {
		activity.getApp().logout(activity);
		AnalyticsTracker.trackFacebookLoginCancel();
	}

	@Override
	public void onError(FacebookException error) {
		AnalyticsTracker.trackFacebookLoginFailure();
	}

	public void handleLoginResult(LoginResult loginResult) {
		// Both sets come from the current Facebook access token.
		Set<String> declinedPermissions = AccessToken.getCurrentAccessToken().getDeclinedPermissions();
		Set<String> grantedPermissions = AccessToken.getCurrentAccessToken().getPermissions();

		// The retry runs whether email was declined outright or is simply absent from the granted
		// set.
		if (declinedPermissions.contains(FacebookLoginActivity.READ_PERMISSIONS[1]) ||
				!grantedPermissions.contains(FacebookLoginActivity.READ_PERMISSIONS[1])) {
			Toast.makeText(activity, R.string.login_error_facebook_email_unauthorized, Toast.LENGTH_LONG).show();
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookLoginActivity.READ_PERMISSIONS));
			return;
		}

		// Reached only with email granted, so the profile request can rely on having it.
		activity.requestFacebookProfile(loginResult);
	}
}

/*
 * Handles the Graph API profile reply. Without an e-mail it shows a toast and logs out. Otherwise
 * it stores e-mail and name on the activity and starts the server login with the e-mail and the
 * Facebook token.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
	final LoginResult loginResult;
	final FacebookLoginActivity activity;

	FacebookProfileCallback(FacebookLoginActivity activity, LoginResult loginResult) {
		this.activity = activity;
		this.loginResult = loginResult;
	}

	@Override
	public void onCompleted(JSONObject jsonObject, GraphResponse response) {
		try {
			if (jsonObject != null) {
				// optString returns an empty string when the field is absent, so the check below
				// catches a profile with no e-mail.
				String email = jsonObject.optString("email");
				if (email == null || email.isEmpty()) {
					Toast.makeText(activity, R.string.login_error_facebook_email_empty, Toast.LENGTH_LONG).show();
					activity.getApp().logout(activity);
					return;
				}

				activity.userEmail = email;

				// getString throws when name is missing; the catch below only logs, so the server
				// login is then not started.
				if (jsonObject.getString("name") != null) {
					activity.userName = jsonObject.getString("name");
				}

				activity.loginWithFacebook(email, loginResult.getAccessToken().getToken());
			} else {
				Log.e(FacebookLoginActivity.TAG, "Received invalid json from facebook API");
			}
		} catch (Exception e) {
			Log.e(FacebookLoginActivity.TAG, "Error occurred when parse facebook information");
		}
	}
}

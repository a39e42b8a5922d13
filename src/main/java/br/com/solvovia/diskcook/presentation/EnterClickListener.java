package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * Sends the e-mail login once both fields are filled; validateForm flags the empty ones.
 */
class EnterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	EnterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateForm()) {
			activity.loginWithEmail(activity.emailField.getText().toString(), activity.passwordField.getText().toString());
		}
	}
}

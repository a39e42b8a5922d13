package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * Opens the register screen (showRegistration starts it for result 5).
 */
class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRegistration();
	}
}

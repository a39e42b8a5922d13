package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * Starts the Account Kit phone login (startAccountKitLogin, result 15).
 */
class SmsClickListener implements View.OnClickListener {
	final LoginActivity activity;

	SmsClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startAccountKitLogin();
	}
}

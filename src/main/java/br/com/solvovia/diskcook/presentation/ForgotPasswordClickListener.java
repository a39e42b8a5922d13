package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

/**
 * Opens the screen that asks for a password-reset e-mail.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ForgotPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
	}
}

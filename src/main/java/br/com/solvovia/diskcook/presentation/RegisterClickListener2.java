package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * Opens the register screen (showRegistration starts it for result 5).
 */
class RegisterClickListener2 implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener2(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showRegistration();
	}
}

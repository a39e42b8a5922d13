/*
 * Keeps LoginActivity's enter button enabled only while the e-mail and password fields both hold
 * text.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the enter button while both login fields hold text.
 */
class LoginTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are read rather than s, so the result is the same whichever field changed.
		// Whitespace counts as text.
		activity.enterButton.setEnabled(activity.emailField.length() > 0 && activity.passwordField.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

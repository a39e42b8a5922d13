/*
 * Keeps ChangePasswordActivity's send button enabled only while its password and confirmation
 * fields both hold text, rechecked on every change of the watched text.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button while both password fields hold text.
 */
class ChangePasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    ChangePasswordTextWatcher(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are read instead of s, so the answer is the same whichever field changed.
        // Spaces count as text.
        activity.sendButton.setEnabled(activity.passwordField.length() > 0 && activity.confirmField.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Keeps ForgotPasswordActivity's redefine button enabled only while the watched text is not empty.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the redefine button while the e-mail field holds text.
 */
class ForgotPasswordTextWatcher implements TextWatcher {
    final ForgotPasswordActivity activity;

    ForgotPasswordTextWatcher(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is not trimmed, so a single space already enables the button, unlike the
        // e-mail confirmation check.
        activity.redefineButton.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

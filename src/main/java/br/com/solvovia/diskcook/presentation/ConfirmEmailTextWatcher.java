/*
 * Keeps EmailConfirmationActivity's confirmation button enabled only while the watched text is not
 * blank.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the confirmation button while an e-mail is typed.
 */
class ConfirmEmailTextWatcher implements TextWatcher {
    final EmailConfirmationActivity activity;

    ConfirmEmailTextWatcher(EmailConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so "   " leaves the button disabled.
        activity.mConfirmationButton.setEnabled(s.toString().trim().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Checks the address typed on the forgot-password screen before the activity is asked to send the
 * reset request. An empty or malformed address only puts an error on the field, and no request is
 * made.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Patterns;
import android.view.View;

import br.com.solvovia.diskcook.R;

/**
 * Asks for the reset e-mail once the typed address is filled and well formed.
 */
class RedefineClickListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    RedefineClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so an address of only spaces counts as empty.
        String email = activity.emailField.getText().toString().trim();
        if (email.isEmpty()) {
            // The message template is filled with the field's hint, so the error names the field
            // it belongs to.
            activity.emailField.setError(String.format(activity.getString(R.string.error_fieldrequired), activity.emailField.getHint()));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            activity.emailField.setError(String.format(activity.getString(R.string.error_invalidemail), activity.emailField.getHint()));
        } else {
            activity.redefinePassword(email);
        }
    }
}

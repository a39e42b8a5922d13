/*
 * On click, validates the password and confirmation fields of ChangePasswordActivity. If they
 * pass, it writes the new password into the loaded account and submits it through changePassword.
 * Checks run in order: mismatch, both empty, then fewer than 6 characters. The first failure sets
 * an error on the password field and focuses it.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.account != null) {
            if (!activity.passwordField.getText().toString().equals(activity.confirmField.getText().toString())) {
                activity.passwordField.setError(String.format(activity.getString(R.string.profile_error_password_not_equals), activity.passwordField.getHint()));
                activity.passwordField.requestFocus();
            } else if (activity.passwordField.getText().toString().equals(activity.confirmField.getText().toString()) && activity.passwordField.getText().toString().equals("")) {
                activity.passwordField.setError(String.format(activity.getString(R.string.profile_error_new_password_empty), activity.passwordField.getHint()));
                activity.passwordField.requestFocus();
            } else if (activity.passwordField.getText().toString().length() < 6) {
                activity.passwordField.setError(String.format(activity.getString(R.string.profile_error_password_min_char), activity.passwordField.getHint()));
                activity.passwordField.requestFocus();
            } else {
                String newPass = activity.passwordField.getText().toString();
                activity.account.setPassword(newPass);
                activity.changePassword(activity.account);
            }
        } else {
            // While account is still null (it is filled by ChangePasswordAccountResponseHandler),
            // only a toast is shown.
            Toast.makeText(activity, R.string.change_password_send_error, Toast.LENGTH_SHORT).show();
        }
    }
}

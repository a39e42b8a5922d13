/*
 * Re-evaluates the confirm button of ProfileActivity on each text change in a watched field,
 * comparing the form with the loaded account and the recorded originals.
 */
package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

class ProfileFieldWatcher implements TextWatcher {

    final ProfileActivity activity;

    ProfileFieldWatcher(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Saving is only enabled when something differs from the loaded account
        if ((activity.account.getName() != null && activity.account.getName().equals(activity.nameField.getText().toString())) &&
                (activity.originalAreaCode != null && activity.originalAreaCode.equals(activity.dddField.getText().toString())) &&
                (activity.originalPhone != null && activity.originalPhone.equals(activity.phoneField.getText().toString())) &&
                (activity.newPasswordField.getText().toString().isEmpty())) {
            // The button is disabled only when the name, area code and phone all equal their
            // loaded values and the new password is empty.
            activity.confirmButton.setEnabled(false);
        } else {
            // Any difference enables the button; for example, phone "99999" against an original
            // "88888" does. A null loaded name, area code or phone also lands here, so the button
            // stays enabled.
            activity.confirmButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

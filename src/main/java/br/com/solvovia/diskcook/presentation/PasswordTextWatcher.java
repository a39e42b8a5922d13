package br.com.solvovia.diskcook.presentation;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.solvovia.diskcook.R;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Checks one password field as it is typed: the password's length, the confirmation's match.
 * MaterialEditText drops its error on each change before this runs, so a valid text ends with none.
 */
class PasswordTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    final MaterialEditText field;

    PasswordTextWatcher(RegisterActivity activity, MaterialEditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (field == activity.passwordConfirmField) {
            if (!s.toString().equals(activity.passwordField.getText().toString())) {
                field.setError(activity.getString(R.string.register_error_repeat_password_field));
            }
        } else if (s.length() < 6) {
            field.setError(activity.getString(R.string.register_error_password_field));
        }
    }
}

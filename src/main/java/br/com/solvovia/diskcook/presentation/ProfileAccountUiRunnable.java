/*
 * Copies the loaded account into the profile form. It records the first phone's area code and
 * number as originalAreaCode and originalPhone, which ProfileFieldWatcher compares against. Null
 * values leave their fields as they were. Watchers are attached only after the fields are filled,
 * so these setText calls do not reach them.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.account.Phone;

import java.util.Locale;

class ProfileAccountUiRunnable implements Runnable {

    final ProfileAccountCallback parent;

    ProfileAccountUiRunnable(ProfileAccountCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.account.getName() != null) {
            parent.activity.nameField.setText(parent.activity.account.getName());
        }

        if (parent.activity.account.getEmail() != null) {
            // The email is shown lower-cased using the default locale, while the name is shown as
            // stored.
            parent.activity.emailField.setText(parent.activity.account.getEmail().toLowerCase(Locale.getDefault()));
        }

        // Only the first phone is used. With no phones, or a null list, originalAreaCode and
        // originalPhone keep their earlier values.
        if (parent.activity.account.getPhones() != null && parent.activity.account.getPhones().size() > 0) {
            Phone phone = parent.activity.account.getPhones().get(0);

            if (phone.getAreaCode() != null) {
                parent.activity.dddField.setText(phone.getAreaCode().toString());
                parent.activity.originalAreaCode = phone.getAreaCode().toString();
            }
            if(phone.getPhone() != null) {
                parent.activity.phoneField.setText(phone.getPhone().toString());
                parent.activity.originalPhone = phone.getPhone().toString();
            }
        }

        // Watchers go on the name, area code, phone and new password fields only; oldPasswordField
        // and confirmPasswordField get none.
        parent.activity.nameField.addTextChangedListener(parent.activity.createTextWatcher(parent.activity.nameField));
        parent.activity.dddField.addTextChangedListener(parent.activity.createTextWatcher(parent.activity.dddField));
        parent.activity.phoneField.addTextChangedListener(parent.activity.createTextWatcher(parent.activity.phoneField));
        parent.activity.newPasswordField.addTextChangedListener(parent.activity.createTextWatcher(parent.activity.newPasswordField));
    }
}

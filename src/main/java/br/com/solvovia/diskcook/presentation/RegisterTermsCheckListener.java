/*
 * Flips termsCheckbox on each click, so a click on whatever view this listener is attached to
 * toggles the box.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class RegisterTermsCheckListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterTermsCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.termsCheckbox.setChecked(!activity.termsCheckbox.isChecked());
    }
}

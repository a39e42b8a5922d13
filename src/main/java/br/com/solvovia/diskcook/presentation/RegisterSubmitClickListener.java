/*
 * Calls createAccount only when validateForm returns true. When validation fails, the click has no
 * effect here.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateForm()) {
            activity.createAccount();
        }
    }
}

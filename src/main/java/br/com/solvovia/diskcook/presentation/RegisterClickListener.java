package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * Starts the Account Kit phone sign-up (setupNavigation, result 15).
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setupNavigation();
    }
}

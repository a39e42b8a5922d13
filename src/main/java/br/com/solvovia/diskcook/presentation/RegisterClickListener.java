/*
 * Calls startAccountKitLogin on RegisterActivity for every click, with no checks of its own.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startAccountKitLogin();
    }
}

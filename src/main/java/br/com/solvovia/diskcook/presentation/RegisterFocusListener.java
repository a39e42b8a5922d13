/*
 * Shows phoneWarningText while the watched field has focus and sets it to GONE when focus leaves,
 * so it then takes no layout space.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class RegisterFocusListener implements View.OnFocusChangeListener {

    final RegisterActivity activity;

    RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            activity.phoneWarningText.setVisibility(View.VISIBLE);
        } else {
            activity.phoneWarningText.setVisibility(View.GONE);
        }
    }
}

/*
 * Calls validateAndSave on ProfileActivity for every click, leaving all checks to that method.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class ProfileButtonClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileButtonClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndSave();
    }
}

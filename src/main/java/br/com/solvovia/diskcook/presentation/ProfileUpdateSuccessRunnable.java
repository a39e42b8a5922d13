/*
 * Wraps the profile-updated message of ProfileActivity in a Runnable so it can be posted, for
 * example with runOnUiThread.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;

class ProfileUpdateSuccessRunnable implements Runnable {

    final ProfileActivity activity;

    ProfileUpdateSuccessRunnable(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMessage(R.string.profile_warning_title, R.string.profile_updated_success);
    }
}

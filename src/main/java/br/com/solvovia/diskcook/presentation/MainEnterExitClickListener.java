/*
 * Switches between login and logout from any BaseActivity. With a logged user it asks for logout
 * confirmation; otherwise it opens LoginActivity under request code 1, so the host's
 * onActivityResult receives the login result.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

class MainEnterExitClickListener implements View.OnClickListener {
    final BaseActivity activity;

    MainEnterExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The label reflects the state before the click: "Exit" when logged in, "Enter" otherwise.
        AnalyticsTracker.trackMenuListOpened((activity.getApp().hasLoggedUser()) ? "Exit" : "Enter");

        if (activity.getApp().hasLoggedUser()) {
            activity.showLogoutConfirmation();
        } else {
            Intent it = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(it, 1);
        }
    }
}

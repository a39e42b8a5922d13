/*
 * Records a "Profile" event, then opens ProfileActivity for a logged user. Without one it opens
 * LoginActivity under request code 1 instead. The host receives that result in onActivityResult
 * rather than reaching the profile directly.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

class MainProfileClickListener implements View.OnClickListener {
    final BaseActivity activity;

    MainProfileClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AnalyticsTracker.trackMenuListOpened("Profile");

        if (activity.getApp().hasLoggedUser()) {
            Intent it = new Intent(activity, ProfileActivity.class);
            activity.startActivity(it);
        } else {
            Intent it = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(it, 1);
        }

    }
}

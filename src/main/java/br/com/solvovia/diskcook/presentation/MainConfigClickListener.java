/*
 * Records a "Config" event through AnalyticsTracker.trackMenuListOpened and opens
 * ConfigurationsActivity from the host BaseActivity. Since no result is requested, the host is not
 * notified when that screen closes.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

class MainConfigClickListener implements View.OnClickListener {
    final BaseActivity activity;

    MainConfigClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AnalyticsTracker.trackMenuListOpened("Config");

        Intent it = new Intent(activity, ConfigurationsActivity.class);
        activity.startActivity(it);

    }
}

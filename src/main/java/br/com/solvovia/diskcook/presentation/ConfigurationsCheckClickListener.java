package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * A tap on the row flips newsSwitch, which then fires its own checked listener.
 */
class ConfigurationsCheckClickListener implements View.OnClickListener
{

    final ConfigurationsActivity activity;

    ConfigurationsCheckClickListener(ConfigurationsActivity configurationsactivity)
    {
        super();
        activity = configurationsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.newsSwitch.setChecked(!activity.newsSwitch.isChecked());
    }
}

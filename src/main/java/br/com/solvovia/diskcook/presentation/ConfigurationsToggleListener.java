package br.com.solvovia.diskcook.presentation;

import android.widget.CompoundButton;

/**
 * Forwards every change of the toggle, including changes made in code, to updateNewsSubscription with the
 * new state.
 */
class ConfigurationsToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ConfigurationsActivity activity;

    ConfigurationsToggleListener(ConfigurationsActivity configurationsactivity)
    {
        super();
        activity = configurationsactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbuttonId, boolean flag)
    {
        activity.updateNewsSubscription(flag);
    }
}

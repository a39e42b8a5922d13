/*
 * Opens TermsAndConditionActivity from ConfigurationsActivity on each tap, with no extras and no
 * result expected, since it uses startActivity rather than startActivityForResult.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

class TermsClickListener implements android.view.View.OnClickListener
{

    final ConfigurationsActivity activity;

    TermsClickListener(ConfigurationsActivity configurationsactivity)
    {
        super();
        activity = configurationsactivity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, TermsAndConditionActivity.class);
        activity.startActivity(intent);
    }
}

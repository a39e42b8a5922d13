/*
 * Calls sendConfirmation on the activity on every tap of its view; nothing here stops repeated
 * taps from calling it again.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class EmailConfirmationClickListener implements android.view.View.OnClickListener
{

    final EmailConfirmationActivity activity;

    EmailConfirmationClickListener(EmailConfirmationActivity emailconfirmationactivity)
    {
        super();
        activity = emailconfirmationactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.sendConfirmation();
    }
}

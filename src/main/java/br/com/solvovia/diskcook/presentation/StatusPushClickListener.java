/*
 * Flips statusSwitch when its row is tapped; the switch's checked listener,
 * StatusPushCheckedListener once attached, then sends the change.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class StatusPushClickListener implements android.view.View.OnClickListener
{

    final PushTagsCallback parent;

    StatusPushClickListener(PushTagsCallback pushtagscallback)
    {
        super();
        parent = pushtagscallback;
    }

    @Override
    public void onClick(View view)
    {
        parent.activity.statusSwitch.setChecked(!parent.activity.statusSwitch.isChecked());
    }
}

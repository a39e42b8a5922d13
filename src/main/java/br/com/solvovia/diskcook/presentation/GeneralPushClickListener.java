/*
 * Flips generalSwitch when its row is tapped; the switch's checked listener,
 * GeneralPushCheckedListener once attached, then sends the change.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class GeneralPushClickListener implements android.view.View.OnClickListener
{

    final PushTagsCallback parent;

    GeneralPushClickListener(PushTagsCallback pushtagscallback)
    {
        super();
        parent = pushtagscallback;
    }

    @Override
    public void onClick(View view)
    {
        parent.activity.generalSwitch.setChecked(!parent.activity.generalSwitch.isChecked());
    }
}

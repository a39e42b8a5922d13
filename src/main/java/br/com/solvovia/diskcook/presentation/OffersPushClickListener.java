/*
 * Flips offersSwitch when its row is tapped; the switch's checked listener,
 * OffersPushCheckedListener once attached, then sends the change.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class OffersPushClickListener implements android.view.View.OnClickListener
{

    final PushTagsCallback parent;

    OffersPushClickListener(PushTagsCallback pushtagscallback)
    {
        super();
        parent = pushtagscallback;
    }

    @Override
    public void onClick(View view)
    {
        parent.activity.offersSwitch.setChecked(!parent.activity.offersSwitch.isChecked());
    }
}

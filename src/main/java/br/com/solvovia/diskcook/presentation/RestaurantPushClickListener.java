/*
 * Flips restaurantSwitch when its row is tapped; the switch's checked listener,
 * RestaurantPushCheckedListener once attached, then sends the change.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class RestaurantPushClickListener implements android.view.View.OnClickListener
{

    final PushTagsCallback parent;

    RestaurantPushClickListener(PushTagsCallback pushtagscallback)
    {
        super();
        parent = pushtagscallback;
    }

    @Override
    public void onClick(View view)
    {
        parent.activity.restaurantSwitch.setChecked(!parent.activity.restaurantSwitch.isChecked());
    }
}

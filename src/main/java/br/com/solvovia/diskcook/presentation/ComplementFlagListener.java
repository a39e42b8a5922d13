/*
 * Reports each checked-state change of a compound button to onComplementFlagChanged on the address
 * activity. The button and the new checked value are dropped, because that method takes no
 * arguments.
 */
package br.com.solvovia.diskcook.presentation;

import android.widget.CompoundButton;

class ComplementFlagListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final AddressAddActivity$$ViewBinder binder;
    final AddressAddActivity activity;

    ComplementFlagListener(AddressAddActivity$$ViewBinder addressaddactivity$$viewbinder, AddressAddActivity addressaddactivity) {
        binder = addressaddactivity$$viewbinder;
        activity = addressaddactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        activity.onComplementFlagChanged();
    }
}

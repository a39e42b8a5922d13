/*
 * Holds the view binder and the address activity, and on a debounced click calls
 * onZipcodeLocateClickListener. ButterKnife's base class drops extra clicks that arrive in quick
 * succession.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ZipcodeLocateClickListener extends DebouncingOnClickListener {

    final AddressAddActivity$$ViewBinder binder;
    final AddressAddActivity activity;

    ZipcodeLocateClickListener(AddressAddActivity$$ViewBinder addressaddactivity$$viewbinder, AddressAddActivity addressaddactivity) {
        binder = addressaddactivity$$viewbinder;
        activity = addressaddactivity;
    }

    public void doClick(View view) {
        activity.onZipcodeLocateClickListener();
    }
}

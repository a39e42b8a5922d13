/*
 * Holds the view binder and the address activity, and on a debounced click calls
 * onStateLocateClickListener. ButterKnife ignores further clicks that arrive in rapid succession.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class StateLocateClickListener extends DebouncingOnClickListener {

    final AddressAddActivity$$ViewBinder binder;
    final AddressAddActivity activity;

    StateLocateClickListener(AddressAddActivity$$ViewBinder addressaddactivity$$viewbinder, AddressAddActivity addressaddactivity) {
        binder = addressaddactivity$$viewbinder;
        activity = addressaddactivity;
    }

    public void doClick(View view) {
        activity.onStateLocateClickListener();
    }
}

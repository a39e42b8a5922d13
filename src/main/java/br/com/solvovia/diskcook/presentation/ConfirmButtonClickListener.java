/*
 * Holds the view binder and the address activity, and turns a debounced click into a call to
 * onConfirmButtonListener. ButterKnife lets only the first of rapid repeated clicks reach doClick.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmButtonClickListener extends DebouncingOnClickListener {

    final AddressAddActivity$$ViewBinder binder;
    final AddressAddActivity activity;

    ConfirmButtonClickListener(AddressAddActivity$$ViewBinder addressaddactivity$$viewbinder, AddressAddActivity addressaddactivity) {
        binder = addressaddactivity$$viewbinder;
        activity = addressaddactivity;
    }

    public void doClick(View view) {
        activity.onConfirmButtonListener();
    }
}

/*
 * Holds the view binder and the address activity, and on a click calls
 * onAddressComplementZipcodeNotKnow. ButterKnife's DebouncingOnClickListener passes only the first
 * of several rapid clicks through to doClick.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ComplementZipcodeUnknownClickListener extends DebouncingOnClickListener {

    final AddressAddActivity$$ViewBinder binder;
    final AddressAddActivity activity;

    ComplementZipcodeUnknownClickListener(AddressAddActivity$$ViewBinder addressaddactivity$$viewbinder, AddressAddActivity addressaddactivity) {
        binder = addressaddactivity$$viewbinder;
        activity = addressaddactivity;
    }

    public void doClick(View view) {
        activity.onAddressComplementZipcodeNotKnow();
    }
}

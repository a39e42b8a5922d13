/*
 * Shows the reference hint example only while the watched field has focus, and removes it from the
 * layout with GONE when focus leaves.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class ReferenceHintFocusListener implements View.OnFocusChangeListener {

    final AddressAddActivity activity;
    ReferenceHintFocusListener(AddressAddActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.mReferenceHintExample.setVisibility(View.VISIBLE);
        } else {
            activity.mReferenceHintExample.setVisibility(View.GONE);
        }
    }
}

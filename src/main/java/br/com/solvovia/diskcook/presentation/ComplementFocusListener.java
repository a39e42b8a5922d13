/*
 * Shows mComplementHintExample while the view this listener is attached to holds focus.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class ComplementFocusListener implements View.OnFocusChangeListener {
    final AddressAddActivity activity;

    ComplementFocusListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.mComplementHintExample.setVisibility(View.VISIBLE);
            return;
        }

        // GONE also removes the hint's layout space. The return above keeps a focus gain from
        // reaching this line.
        this.activity.mComplementHintExample.setVisibility(View.GONE);
    }
}

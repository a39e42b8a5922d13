/*
 * Forwards a tap on the preview order footer's clean-cart text to the adapter's
 * OrderActionListener.onCleanCart, doing nothing else.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

class CleanCartClickListener implements View.OnClickListener {
    final PreviewOrderAdapter adapter;

    CleanCartClickListener(PreviewOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCleanCart();
    }
}

/*
 * Forwards a tap on the preview order footer's add-more text to the adapter's
 * OrderActionListener.onAddMore, doing nothing else.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

class AddMoreClickListener implements View.OnClickListener {
    final PreviewOrderAdapter adapter;

    AddMoreClickListener(PreviewOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAddMore();
    }
}

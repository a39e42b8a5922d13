/*
 * Saves an item's observation when the keyboard's Done action fires in the row's observation
 * field, by calling PreviewOrderAdapter.saveObservation with the row's current position.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miretec.webservice.model.order.ItemOrder;

class ObsEditorListener implements TextView.OnEditorActionListener {
    final PreviewOrderAdapter adapter;
    final ItemViewHolder holder;
    final ItemOrder item;

    ObsEditorListener(PreviewOrderAdapter adapter, ItemViewHolder holder, ItemOrder item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final int adapterPosition = holder.getAdapterPosition();

        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            adapter.saveObservation(item, holder, adapterPosition);
            handled = true;
        }

        // True consumes the Done action; any other action returns false so default editor handling
        // runs.
        return handled;
    }
}

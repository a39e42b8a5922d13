/*
 * Handles a row's remove button. It reads the item at the holder's current position from the
 * adapter's list and passes it to PreviewOrderAdapter.confirmRemove, so nothing changes until the
 * user confirms.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.order.ItemOrder;

class RemoveClickListener implements View.OnClickListener {
    final PreviewOrderAdapter adapter;
    final ItemViewHolder holder;

    RemoveClickListener(PreviewOrderAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int adapterPosition = holder.getAdapterPosition();
        // Ignores taps while the row has no bound position.
        if (adapterPosition < 0) {
            return;
        }
        ItemOrder selectedItem = adapter.items.get(adapterPosition);
        adapter.confirmRemove(selectedItem, adapterPosition);
    }
}

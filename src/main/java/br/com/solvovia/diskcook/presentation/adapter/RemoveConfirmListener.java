/*
 * Runs when the user confirms a removal. It deletes the item at the position captured when the
 * dialog was built from OrderManager and from the adapter's list, animates the row out, and tells
 * the host.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import br.com.solvovia.diskcook.manager.OrderManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RemoveConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PreviewOrderAdapter adapter;
    final int position;

    RemoveConfirmListener(PreviewOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // OrderManager and adapter.items are both changed at the same index, keeping the two lists
        // in the same order.
        OrderManager.getInstance().removeItem(position);
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);

        adapter.listener.onItemRemoved();
    }
}

/*
 * Runs when the user proceeds from the dialog shown because no current delivery address exists. It
 * makes the past order the current one and stores that order's address through AddressStore. It
 * then either sends the order for fee calculation or opens PreviewOrderActivity, depending on the
 * submit flag given by the listener that opened the dialog.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Intent;

import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.PreviewOrderActivity;

import com.miretec.webservice.model.order.Order;

class NoActualAddressDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final PreviousOrdersAdapter adapter;
    final Order order;
    final boolean submit;

    NoActualAddressDialogListener(PreviousOrdersAdapter adapter, Order order, boolean submit) {
        this.adapter = adapter;
        this.order = order;
        this.submit = submit;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Must come before submitOrder, which reads the order back from OrderManager.
        OrderManager.getInstance().setOrder(order);
        AddressStore.getInstance().saveAddress(order.getAddress(), true);
        // true comes from the order-again flow and false from the edit flow.
        if (submit) {
            adapter.submitOrder();
        }
        else {
            OrderManager.getInstance().setOrder(order);

            adapter.getContext().startActivity(new Intent(adapter.getContext(), PreviewOrderActivity.class));
        }
    }

}

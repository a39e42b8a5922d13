/*
 * Positive-button callback for a MaterialDialog that passes the current OrderManager order,
 * unchanged, to the activity's requestOrderValidation.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.order.Order;

class ConfirmOrderListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final PreviewPaymentActivity owner;
    ConfirmOrderListener(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        // The order is read at click time, so edits made while the dialog was open are included.
        OrderManager orderManager = OrderManager.getInstance();
        Order order = orderManager.getOrder();
        owner.requestOrderValidation(order);
    }
}

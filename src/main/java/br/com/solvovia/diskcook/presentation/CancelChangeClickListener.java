/*
 * Closes the change dialog on PreviewPaymentActivity and sets the change amount on the first
 * payment of the shared OrderManager order back to zero.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Dialog;
import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;

import java.math.BigDecimal;

class CancelChangeClickListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    final Dialog dialog;

    CancelChangeClickListener(PreviewPaymentActivity activity, Dialog dialog) {
        super();
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Order order = OrderManager.getInstance().getOrder();
        // Assumes the order has at least one payment; an empty payment list would throw
        // IndexOutOfBoundsException here.
        order.getPayment().get(0).setChange(new BigDecimal(0));
    }
}

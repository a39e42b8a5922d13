/*
 * Positive-button callback that drops the shared order's credit, discount and campaign code and
 * asks the activity to validate the order again. It then redraws the address, discount and total
 * views.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.order.Order;

import java.math.BigDecimal;

class ResetOrderDiscountListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final PreviewPaymentActivity owner;
    ResetOrderDiscountListener(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        OrderManager orderManager = OrderManager.getInstance();
        Order order = orderManager.getOrder();
        order.setCredit(new BigDecimal(0));
        order.setDiscount(new BigDecimal(0));
        order.setCampaignCode(null);
        owner.requestOrderValidation(order);
        // The views are redrawn right after validation is requested, using the order's
        // already-zeroed values.
        owner.updateAddressViews();
        owner.updateDiscount();
        owner.updateTotal();
    }
}

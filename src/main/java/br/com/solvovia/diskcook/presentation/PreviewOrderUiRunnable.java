/*
 * Fills the delivery section of PreviewPaymentActivity from the current order, then asks the
 * activity to validate the order. It touches views, so it must run on the UI thread.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.order.Order;

class PreviewOrderUiRunnable implements Runnable {

    final PreviewPaymentActivity activity;

    PreviewOrderUiRunnable(PreviewPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Order order = OrderManager.getInstance().getOrder();

        activity.deliveryAddressText.setText(activity.getAddressLine());

        // The complement line is shown when either the complement or the reference has text;
        // otherwise the view keeps its prior visibility. The order must already hold an address,
        // or this line throws NullPointerException.
        if ((order.getAddress().getCompl() != null && !order.getAddress().getCompl().isEmpty()) ||
                (order.getAddress().getReference() != null && !order.getAddress().getReference().isEmpty())) {
            activity.deliveryComplementText.setVisibility(View.VISIBLE);
            activity.deliveryComplementText.setText(activity.getComplementLine());
        }

        // The fee is stored before requestOrderValidation is called, so previousDeliveryFee holds
        // the value from before validation.
        activity.previousDeliveryFee = order.getDeliveryFee();
        activity.requestOrderValidation(order);
    }
}

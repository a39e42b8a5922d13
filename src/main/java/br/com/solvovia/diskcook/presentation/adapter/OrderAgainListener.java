/*
 * Handles the order-again button of a previous-order row with the same checks as the edit flow. A
 * closed restaurant, a missing current address or a different delivery location each stop the flow
 * with a dialog, here with submit set to true. When the locations match, the clicked order becomes
 * the current one and goes straight to the delivery-fee request instead of the preview screen.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.order.Order;

class OrderAgainListener implements View.OnClickListener {

    final PreviousOrdersAdapter adapter;
    final Order order;

    OrderAgainListener(PreviousOrdersAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        reorder();
    }

    private void reorder() {
        Order actualOrder = OrderManager.getInstance().getOrder();
        Long orderLocationId = order.getAddress().getLocation().getLocationId();

        // Returns true, after showing the reorder warning, when the restaurant is closed or its
        // closed flag is null.
        if (!adapter.warnIfRestaurantClosed(order, adapter.getContext().getString(R.string.previous_orders_closed_restaurant_order))) {
            if (actualOrder.getAddress() == null) {
                adapter.showNoActualAddressDialog(order, true);
            }
            else {
                if (!actualOrder.getAddress().getLocation().getLocationId().equals(orderLocationId)) {
                    adapter.showWrongAddressDialog(order, true);
                }
                else {
                    OrderManager.getInstance().setOrder(order);

                    // submitOrder reads the order back from OrderManager, so setOrder must come
                    // first.
                    adapter.submitOrder();
                }
            }
        }
    }

}

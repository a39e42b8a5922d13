/*
 * Handles the edit button of a previous-order row by checking three cases in order: a closed
 * restaurant, a missing current address, and a different delivery location. Each of these stops
 * the flow with a dialog, and the address dialogs get submit set to false. When the clicked
 * order's location matches the current order's, the clicked order becomes the current one and
 * PreviewOrderActivity opens.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.PreviewOrderActivity;

import com.miretec.webservice.model.order.Order;

class EditOrderListener implements View.OnClickListener {

    final PreviousOrdersAdapter adapter;
    final Order order;

    EditOrderListener(PreviousOrdersAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        edit();
    }

    private void edit() {
        Order actualOrder = OrderManager.getInstance().getOrder();
        // The clicked order must carry an address with a location, since this is read before any
        // check.
        Long orderLocationId = order.getAddress().getLocation().getLocationId();

        // warnIfRestaurantClosed shows its own dialog and returns true when the restaurant is
        // closed or its state is unknown, which ends the flow here.
        if (!adapter.warnIfRestaurantClosed(order, adapter.getContext().getString(R.string.previous_orders_closed_restaurant_edit))) {
            if (actualOrder.getAddress() == null) {
                adapter.showNoActualAddressDialog(order, false);
            }
            else {
                if (!actualOrder.getAddress().getLocation().getLocationId().equals(orderLocationId)) {
                    adapter.showWrongAddressDialog(order, false);
                }
                else {
                    // Replaces the order held by OrderManager before PreviewOrderActivity starts,
                    // so the preview works on the past order.
                    OrderManager.getInstance().setOrder(order);

                    adapter.getContext().startActivity(new Intent(adapter.getContext(), PreviewOrderActivity.class));
                }
            }
        }
    }

}

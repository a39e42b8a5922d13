/*
 * Handles the add-item button on AddItemActivity by checking the shared OrderManager order and
 * asking the activity to show one of two dialogs; the order itself is never changed here.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;

class AddItemClickListener implements View.OnClickListener {

    final AddItemActivity owner;
    AddItemClickListener(AddItemActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        OrderManager instance = OrderManager.getInstance();

        // An open order from another restaurant has to be replaced before adding
        if (instance.hasOpenOrder() && !instance.getRestaurant().getId().equals(this.owner.restaurant.getId())) {
            owner.showReplaceOrderDialog();
        } else {
            // Reached when no order is open, or when the open order belongs to the activity's
            // restaurant.
            owner.showLogoutDialog();
        }
    }
}

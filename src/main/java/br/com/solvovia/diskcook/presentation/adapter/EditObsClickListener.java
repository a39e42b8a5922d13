/*
 * Opens AddItemActivity for an order item's observation. The listener takes the restaurant from
 * OrderManager and finds the matching menu item through PreviewOrderAdapter.findMenu. It then
 * passes both items, the restaurant and two mode flags as extras, and starts the activity for a
 * result with request code 0.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.AddItemActivity;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.restaurant.Restaurant;

class EditObsClickListener implements View.OnClickListener {
    final PreviewOrderAdapter adapter;
    final ItemOrder item;

    EditObsClickListener(PreviewOrderAdapter adapter, ItemOrder item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        Restaurant restaurant = OrderManager.getInstance().getRestaurant();

        // Null when no cached menu category holds an item with the same code; the null is still
        // put in the bundle.
        final ItemMenu itemMenu = adapter.findMenu(restaurant, item);
        Bundle args = new Bundle();
        args.putSerializable("ITEM_MENU", itemMenu);
        args.putSerializable("ITEM_ORDER", item);
        args.putBoolean("justAddObservation", true);
        args.putBoolean("isOpenFromPromotion", false);

        // adapter.context is later cast to BaseActivity, so the adapter must be built with such an
        // activity or the tap throws ClassCastException.
        Intent it = new Intent(adapter.context, AddItemActivity.class);
        it.putExtras(args);
        it.putExtra("restaurant", restaurant);
        ((BaseActivity) adapter.context).startActivityForResult(it, 0);
    }
}

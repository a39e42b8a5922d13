/*
 * Connects the cart adapter's actions to PreviewOrderActivity and the shared OrderManager order.
 * Clearing asks for confirmation, adding more reopens the restaurant, and item changes refresh the
 * cart.
 */
package br.com.solvovia.diskcook.presentation;

import java.math.BigDecimal;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.OrderActionListener;

class PreviewOrderActionsListener implements OrderActionListener {
	final PreviewOrderActivity activity;
	
	PreviewOrderActionsListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCleanCart() {
		activity.showClearOrderDialog();
	}
	
	@Override
	public void onAddMore() {
		activity.openRestaurantDetails();
	}
	
	@Override
	public void onItemRemoved() {
		// Close the cart when it has no items left, otherwise refresh it
		if(!OrderManager.getInstance().hasItems())
			activity.showEmptyCart();
		else
			activity.refreshSubtotal();
	}
	
	@Override
	public void onQuantityChanged(int idx, BigDecimal qty) {
		// idx is the position within the first restaurant order's item list. The total is
		// recomputed before refreshSubtotal, so the screen shows the updated amount.
		OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens().get(idx).updateQuantity(qty);
		OrderManager.getInstance().updateTotal();
		activity.refreshSubtotal();
	}
}

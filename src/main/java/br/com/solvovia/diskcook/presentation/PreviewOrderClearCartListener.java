/*
 * Confirm handler for the clear-cart dialog. It empties the shared order, then the activity's own
 * list and adapter, and finally shows the empty cart.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import br.com.solvovia.diskcook.manager.OrderManager;

class PreviewOrderClearCartListener implements MaterialDialog.SingleButtonCallback {
	final PreviewOrderActivity activity;
	
	PreviewOrderClearCartListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// Clear list
		OrderManager.getInstance().clearOrder();
		activity.orderItems.clear();
		// Handing the emptied list back to the adapter keeps the displayed rows in step with the
		// cleared order.
		activity.itemsAdapter.setItems(activity.orderItems);
		
		// Close the cart
		activity.showEmptyCart();
	}
}

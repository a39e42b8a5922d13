/*
 * Dialog button callback that makes one previous order the current order and saves its address
 * through AddressStore. Depending on closeOnly, it then either closes the owner card or opens
 * PreviewOrderActivity.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Intent;

import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.PreviewOrderActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.order.Order;

class ReorderDialogCallback implements MaterialDialog.SingleButtonCallback {
		final CardPreviousOrders owner;
		final Order order;
		final Boolean closeOnly;

		ReorderDialogCallback(CardPreviousOrders owner, Order order, Boolean closeOnly) {
	        this.owner = owner;
	        this.order = order;
	        this.closeOnly = closeOnly;
	    }

		@Override
		public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
            OrderManager.getInstance().setOrder(order);
            AddressStore.getInstance().saveAddress(order.getAddress(), true);

            // closeOnly is a Boolean that is unboxed here, so it must not be null.
            if (closeOnly) {
                owner.close();
            } else {
                owner.getContext().startActivity(new Intent(owner.getContext(), PreviewOrderActivity.class));
            }
		}
	}

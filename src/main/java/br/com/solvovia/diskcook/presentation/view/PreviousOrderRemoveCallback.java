/*
 * Dialog button callback bound to one order. Any click, whatever action it carries, goes to the
 * owner's processOrder with that order.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.order.Order;

class PreviousOrderRemoveCallback implements MaterialDialog.SingleButtonCallback {
	final CardPreviousOrders owner;
	final Order order;

	PreviousOrderRemoveCallback(CardPreviousOrders owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

	@Override
	public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        owner.processOrder(order);
	}
}

/*
 * Opens the change dialog preloaded with the change amount of the order's first payment.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.order.Order;

import br.com.solvovia.diskcook.manager.OrderManager;

class PreviewPaymentChangeClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentChangeClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView) {
		// Get current order change
		Order order = OrderManager.getInstance().getOrder();
		String money = null;
		// A missing payment or change, or an amount of zero or less, leaves money null, so the
		// dialog gets no preset. A positive amount is passed as its toString text.
		if(order.getPayment() != null && order.getPayment().get(0) != null && order.getPayment().get(0).getChange() != null && order.getPayment().get(0).getChange().doubleValue() > 0.0) {
			money = order.getPayment().get(0).getChange().toString();
		}
		
		activity.showChangeDialog(money);
	}
}

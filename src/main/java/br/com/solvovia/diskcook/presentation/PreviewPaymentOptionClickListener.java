/*
 * Applies the first option of paypalType to the first payment of the shared order, then asks the
 * activity to validate the order.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.order.PaymentOrder;

import br.com.solvovia.diskcook.manager.OrderManager;

class PreviewPaymentOptionClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentOptionClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Requires the order to have a payment entry and paypalType to have at least one option.
		OrderManager.getInstance().getOrder().getPayment().get(0).setPaymentOption(activity.paypalType.getPaymentOptions().get(0));
		activity.validateOrder();
	}
}

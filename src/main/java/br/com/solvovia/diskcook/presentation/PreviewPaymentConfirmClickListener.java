/*
 * Confirm handler that submits the order only after validateCheckout returns true. On false
 * nothing more happens here, so validateCheckout must report problems itself.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class PreviewPaymentConfirmClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentConfirmClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Verify all the checkout requirements before submitting order.
		if(activity.validateCheckout()) {
			activity.submitOrder();
		}
	}
}

/*
 * Opens ScheduleOrderActivity for a result with request code 20, but only when validateCheckout
 * passes, the same check the confirm button applies before submitOrder.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

class PreviewPaymentScheduleClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentScheduleClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Verify all the checkout requirements before scheduling the order.
		if(activity.validateCheckout()) {
			Intent intent = new Intent(activity, ScheduleOrderActivity.class);
			activity.startActivityForResult(intent, 20);
		}
	}
}

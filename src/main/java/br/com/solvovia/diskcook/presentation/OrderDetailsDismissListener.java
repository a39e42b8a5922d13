/*
 * Dialog button handler that dismisses the dialog and then finishes OrderDetailsActivity, so the
 * choice also leaves the order details screen.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.DialogInterface;

class OrderDetailsDismissListener implements DialogInterface.OnClickListener {
	final OrderDetailsActivity activity;
	
	OrderDetailsDismissListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.finish();
	}
}

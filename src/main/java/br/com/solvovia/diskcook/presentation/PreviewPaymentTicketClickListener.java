/*
 * Shows a PaymentTypeDialog over chequePaymentTypes on click. The chosen type goes to
 * PreviewPaymentTicketSelectListener, which reaches the activity through this listener's activity
 * field.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.presentation.dialog.PaymentTypeDialog;

/**
 * Opens the cheque selection dialog of the row named ticket.
 */

class PreviewPaymentTicketClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentTicketClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		new PaymentTypeDialog(new PreviewPaymentTicketSelectListener(this), activity.chequePaymentTypes).show(activity.getFragmentManager(), "TicketSelect");
	}
}

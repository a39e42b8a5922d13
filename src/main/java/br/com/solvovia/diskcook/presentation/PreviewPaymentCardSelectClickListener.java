package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.presentation.dialog.CardSelectDialog;

/**
 * Opens the meal-voucher picker of the row named card, with the current payment types and the
 * selected type.
 */
class PreviewPaymentCardSelectClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentCardSelectClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The picker reports back through PreviewPaymentCardSelectListener, which reaches the
		// activity through this listener.
		new CardSelectDialog(new PreviewPaymentCardSelectListener(this), activity.hasOnlineCard, activity.ticketPaymentTypes, activity.restaurantPaymentTypes, activity.selectedPaymentType).show(activity.getFragmentManager(), "CardSelect");
	}
}

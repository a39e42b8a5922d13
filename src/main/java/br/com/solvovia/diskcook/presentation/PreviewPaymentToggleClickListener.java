/*
 * Makes the offlineChequeRadio row behave as a toggle on PreviewPaymentActivity.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

/**
 * Toggle for the card-on-delivery option, the row named cheque.
 */
class PreviewPaymentToggleClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentToggleClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The checked state is read before resetPaymentSelection runs. If the radio was unchecked,
		// it is checked and offlineCardType is selected; otherwise the click only resets.
		boolean state = activity.offlineChequeRadio.isChecked();
		activity.resetPaymentSelection();
		if(!state) {
			activity.offlineChequeRadio.setChecked(true);
			activity.selectedPaymentType = activity.offlineCardType;
		}
	}
}

/*
 * Cancel button of CreditCardDialog: closes it without reading the form or touching the stored
 * cards.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

/**
 * Closes the dialog on click.
 */
class CreditCardDismissClickListener implements View.OnClickListener {
	
	final CreditCardDialog dialog;
	
	CreditCardDismissClickListener(final CreditCardDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}
}

package br.com.solvovia.diskcook.presentation.dialog;

import android.view.View;

/**
 * Closes the dialog on click.
 */
class DismissClickListener2 implements View.OnClickListener {
	
	final CreditCardDialog dialog;
	
	DismissClickListener2(final CreditCardDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(final View view) {
		dialog.dismiss();
	}
}

/*
 * Forwards each click on its view to AddCreditCardActivity.submitCreditCard, keeping no state
 * beyond the activity reference.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class AddCreditCardClickListener implements View.OnClickListener {
	final AddCreditCardActivity activity;
	
	AddCreditCardClickListener(AddCreditCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.submitCreditCard();
	}
}

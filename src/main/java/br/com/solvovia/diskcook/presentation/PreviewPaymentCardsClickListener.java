/*
 * Routes the saved-cards click. Each time, the cards stored under cardRepositoryKey are reloaded
 * into the activity. CardManagerActivity then opens if any cards exist; otherwise the add-card
 * screen opens.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import br.com.solvovia.diskcook.data.CreditCardRepository;

class PreviewPaymentCardsClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentCardsClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Load the saved credit cards
		activity.creditCardOrders = (new CreditCardRepository()).getCards(activity.cardRepositoryKey);
		
		// Has credit cards
		if(activity.creditCardOrders != null && activity.creditCardOrders.size() > 0) {
			Intent intent = new Intent(activity, CardManagerActivity.class);
			// The cast requires restaurantPaymentTypes to be an ArrayList at runtime, so it can go
			// in as a Serializable extra. The result comes back with request code 13.
			intent.putExtra("restaurant-payments", (ArrayList) activity.restaurantPaymentTypes);
			intent.putExtra("credit-card", activity.selectedCreditCard);
			activity.startActivityForResult(intent, 13);
		}
		else {
			// No card...go to 'add card' screen
			activity.openAddCreditCard();
		}
	}
}

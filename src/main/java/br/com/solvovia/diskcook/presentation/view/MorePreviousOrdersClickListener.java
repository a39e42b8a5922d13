/*
 * Click handler that records an analytics event and then opens PreviousOrdersActivity from the
 * owner card's context, with the fromUserArea extra set to true.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Intent;
import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.PreviousOrdersActivity;

class MorePreviousOrdersClickListener implements View.OnClickListener {
	final CardPreviousOrders owner;

	MorePreviousOrdersClickListener(CardPreviousOrders owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View view) {
		AnalyticsTracker.trackCustomEvent("MeuiFood", "Pdds", "Mais");

		Intent previousOrdersIntent = new Intent(owner.getContext(), PreviousOrdersActivity.class);
		previousOrdersIntent.putExtra("fromUserArea", true);
		owner.getContext().startActivity(previousOrdersIntent);
	}
}

/*
 * Click handler for one previous order. It logs an analytics event labelled with the clicked
 * view's tag, which becomes the text "null" when the tag is unset, and then asks the owner card to
 * select that order.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.order.Order;

class PreviousOrderClickListener implements View.OnClickListener {
	final CardPreviousOrders owner;
	final Order order;

	PreviousOrderClickListener(CardPreviousOrders owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

	@Override
	public void onClick(View view) {
		AnalyticsTracker.trackCustomEvent("MeuiFood", "Pdds", String.valueOf(view.getTag()));
		owner.selectOrder(order);
	}
}

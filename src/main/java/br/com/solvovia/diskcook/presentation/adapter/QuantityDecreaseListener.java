/*
 * Handles the minus button of a quantity-mode garnish row. It takes one unit off its
 * GarnishItemOrder and off the adapter's shared selectedCount, clears maxReached so plus buttons
 * add again, and asks the adapter to rebind.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.order.GarnishItemOrder;

import java.math.BigDecimal;

class QuantityDecreaseListener implements View.OnClickListener {
	
	final OptionViewHolder holder;
	final GarnishItemOrder order;
	final GarnishOptionAdapter adapter;
	
	QuantityDecreaseListener(GarnishOptionAdapter adapter, GarnishItemOrder order, OptionViewHolder holder) {
		this.adapter = adapter;
		this.order = order;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		
		// Nothing changes unless both the total and this item are above zero, so neither count
		// goes below zero.
		if (adapter.selectedCount > 0) {
			if (order.getQty().intValue() > 0) {
				
				order.setQty(new BigDecimal(order.getQty().intValue() - 1));
				
				adapter.selectedCount--;
				adapter.maxReached = false;
				adapter.notifyDataSetChanged();
				
				if (order.getQty().intValue() > 0) {
					holder.decreaseButton.setEnabled(true);
				} else {
					holder.decreaseButton.setEnabled(false);
				}
			}
		}
	}
}

/*
 * Handles the plus button of a quantity-mode garnish row while maxReached is false. It adds one
 * unit to the item and to the adapter's selectedCount, then asks the adapter to rebind.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.order.GarnishItemOrder;

import java.math.BigDecimal;

class QuantityIncreaseListener implements View.OnClickListener {
	
	final OptionViewHolder holder;
	final GarnishItemOrder order;
	final GarnishOptionAdapter adapter;
	
	QuantityIncreaseListener(GarnishOptionAdapter adapter, GarnishItemOrder order, OptionViewHolder holder) {
		this.adapter = adapter;
		this.order = order;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
				
		order.setQty(new BigDecimal(order.getQty().intValue() + 1));
				
		adapter.selectedCount++;
		// The limit is hit when the total reaches maxQuantity or this item alone does. For
		// example, with max 3 and items at 2 and 0, adding to the second makes the total 3, so at
		// the next bind every plus button gets MaxQuantityClickListener.
		if ((adapter.selectedCount == adapter.maxQuantity) || (order.getQty().intValue() == adapter.maxQuantity.intValue())) {
			adapter.maxReached = true;
		}
		adapter.notifyDataSetChanged();
		if (order.getQty().intValue() > 0) {
			holder.decreaseButton.setEnabled(true);
		} else {
			holder.decreaseButton.setEnabled(false);
		}
	}
	
}

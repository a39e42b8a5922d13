/*
 * Holds the header's single text view, into which OrderDetailsAdapter writes the order number cut
 * to four zero-padded digits.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class OrderHeaderViewHolder extends OrderDetailsViewHolder {
	TextView orderNumber;

	public OrderHeaderViewHolder(OrderDetailsAdapter adapter, View view) {
		super(adapter, view);
		this.orderNumber = (TextView) view.findViewById(R.id.text_order_number);
	}
}

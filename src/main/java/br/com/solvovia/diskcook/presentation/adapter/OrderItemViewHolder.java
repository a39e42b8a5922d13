/*
 * Caches the views of one ordered-item row: the name with its quantity prefix, the garnish
 * summary, the observation and the price. OrderDetailsAdapter collapses the garnish and
 * observation views when they have no text.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class OrderItemViewHolder extends OrderDetailsViewHolder {

	TextView name;
	TextView garnish;
	TextView obs;
	TextView price;
	View separator;

	public OrderItemViewHolder(OrderDetailsAdapter adapter, View view) {
		super(adapter, view);
		this.name = (TextView) view.findViewById(R.id.name);
		this.garnish = (TextView) view.findViewById(R.id.garnish);
		this.obs = (TextView) view.findViewById(R.id.obs);
		this.price = (TextView) view.findViewById(R.id.price);
		this.separator = view.findViewById(R.id.separator);
	}
}

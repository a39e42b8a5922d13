/*
 * Base holder for every row of OrderDetailsAdapter. It keeps that adapter, and the header, item
 * and footer holders extend it.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OrderDetailsViewHolder extends RecyclerView.ViewHolder {

	final OrderDetailsAdapter adapter;

	public OrderDetailsViewHolder(OrderDetailsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
	}


}

/*
 * Caches the views of one highlight row for a RecyclerView: the image, the name, the combined
 * restaurant-and-cuisine text and the container layout. They are looked up once at construction,
 * and the owning PromoAdapter is kept alongside them.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

class HighlightViewHolder extends RecyclerView.ViewHolder {
	final ImageView image;
	final TextView name;
	final TextView restaurantAndCuisine;
	final LinearLayout container;
	/**
	 * The adapter reference lets code working from the holder reach the adapter that created it.
	 */
	final PromoAdapter adapter;
	
	HighlightViewHolder(PromoAdapter adapter, final View view) {
		super(view);
		this.adapter = adapter;
		image = (ImageView) view.findViewById(R.id.image_highlight_item);
		name = (TextView) view.findViewById(R.id.text_highlight_name);
		restaurantAndCuisine = (TextView) view.findViewById(R.id.text_restaurant_name_and_cuisine);
		container = (LinearLayout) view.findViewById(R.id.linear_layout_highlight_item);
	}
}

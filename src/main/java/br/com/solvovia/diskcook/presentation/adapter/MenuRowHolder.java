/*
 * Holder for a menu row's name, description, price and thumbnail views, looked up once at
 * construction and reused by MenuAdapter through the view tag.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class MenuRowHolder {
	final MenuAdapter adapter;
	public TextView name;
	public TextView description;
	public TextView price;
	public ImageView thumbnail;

	public MenuRowHolder(MenuAdapter adapter, View view) {
		this.adapter = adapter;
		name = (TextView) view.findViewById(R.id.restaurant_menu_name_prime);
		description = (TextView) view.findViewById(R.id.restaurant_menu_item_description);
		price = (TextView) view.findViewById(R.id.restaurant_menu_price_prime);
		thumbnail = (ImageView) view.findViewById(R.id.restaurant_menu_item_thumbnails);
	}
}

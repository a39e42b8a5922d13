/*
 * RecyclerView holder for a cuisine row. The constructor looks up the name, restaurant quantity
 * and image views once, so binding code can fill them without searching the view tree again. It
 * also keeps a reference to the host adapter.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class CuisineHolder extends RecyclerView.ViewHolder {
    final PrimeRestaurantAdapter host;
    View itemView;
    TextView name;
    TextView restaurantQty;
    ImageView image;

    public CuisineHolder(PrimeRestaurantAdapter host, View itemView) {
        super(itemView);
        this.host = host;
        this.itemView = itemView;
        name = (TextView) itemView.findViewById(R.id.cuisine_name);
        restaurantQty = (TextView) itemView.findViewById(R.id.cuisine_restaurant_qty);
        image = (ImageView) itemView.findViewById(R.id.cuisine_image);
    }
}

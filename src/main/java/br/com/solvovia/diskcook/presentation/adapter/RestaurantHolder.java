/*
 * RecyclerView holder for a restaurant row. It caches the row's text views, image views and
 * containers at construction, so binding can fill them without repeated lookups. HeaderHolder
 * extends it, and RestaurantClickListener reads its prime logo and info container on click.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

public class RestaurantHolder extends RecyclerView.ViewHolder {
    final PrimeRestaurantAdapter host;
    View itemView;
    ViewGroup closedHeaderContainer;
    ViewGroup infoContainer;
    ImageView primeLogo;
    TextView name;
    TextView deliveryTime;
    TextView distance;
    TextView rate;
    TextView foodType;
    ImageView headerImage;

    /**
     * Each lookup uses an id the inflated row must contain; a missing id leaves that field null.
     */
    public RestaurantHolder(PrimeRestaurantAdapter host, View itemView) {
        super(itemView);
        this.host = host;
        this.itemView = itemView;

        closedHeaderContainer = (ViewGroup) itemView.findViewById(R.id.restaurant_closed_header_container);
        infoContainer = (ViewGroup) itemView.findViewById(R.id.restaurant_info_container);
        primeLogo = (ImageView) itemView.findViewById(R.id.restaurant_prime_logo);
        name = (TextView) itemView.findViewById(R.id.restaurant_name);
        deliveryTime = (TextView) itemView.findViewById(R.id.restaurant_delivery_time);
        distance = (TextView) itemView.findViewById(R.id.restaurant_distance);
        rate = (TextView) itemView.findViewById(R.id.restaurant_rate);
        foodType = (TextView) itemView.findViewById(R.id.restaurant_food_type);
        headerImage = (ImageView) itemView.findViewById(R.id.restaurant_header_image);
    }
}

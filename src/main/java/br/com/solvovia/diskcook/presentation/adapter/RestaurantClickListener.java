/*
 * Click handler for a restaurant row. It reports the restaurant to the host adapter's callback,
 * together with the holder's prime logo and info container views, read at click time.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.restaurant.Restaurant;

class RestaurantClickListener implements View.OnClickListener {
    final PrimeRestaurantAdapter host;
    final Restaurant restaurant;
    final RestaurantHolder holder;

    RestaurantClickListener(PrimeRestaurantAdapter host, Restaurant restaurant, RestaurantHolder holder) {
        this.host = host;
        this.restaurant = restaurant;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        host.callback.onRestaurantSelected(restaurant, holder.primeLogo, holder.infoContainer);
    }
}

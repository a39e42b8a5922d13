/*
 * Click handler bound to one cuisine; a click passes that cuisine to the host adapter's callback
 * through onCuisineSelected and changes no other state.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.restaurant.Cuisine;

class CuisineClickListener implements View.OnClickListener {
    final PrimeRestaurantAdapter host;
    final Cuisine cuisine;

    CuisineClickListener(PrimeRestaurantAdapter host, Cuisine cuisine) {
        this.host = host;
        this.cuisine = cuisine;
    }

    @Override
    public void onClick(View v) {
        host.callback.onCuisineSelected(cuisine);
    }
}

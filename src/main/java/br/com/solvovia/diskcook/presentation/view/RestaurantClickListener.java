/*
 * Click handler tied at construction to one restaurant, which it opens through the presenter's
 * openRestaurant each time the view is clicked.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import com.miretec.webservice.model.restaurant.Restaurant;

class RestaurantClickListener
    implements View.OnClickListener
{

    final BaseCardLayout presenter;
    final Restaurant restaurant;

    RestaurantClickListener(BaseCardLayout basecardlayout, Restaurant restaurant1)
    {
        presenter = basecardlayout;
        restaurant = restaurant1;
    }

    @Override
    public void onClick(View view)
    {
        presenter.openRestaurant(restaurant);
    }
}

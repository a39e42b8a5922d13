/*
 * Handles the three buttons of the card's dialog for one remembered restaurant: the top button
 * only closes card.dialog, the middle button does nothing, and the bottom button accepts the given
 * address and opens the restaurant.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.restaurant.Restaurant;

import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedListener;

class AddressDialogCallback
    implements LocationNotSupportedListener
{

    final CardFavoriteRestaurants card;
    final Restaurant restaurant;

    AddressDialogCallback(CardFavoriteRestaurants cardfavoriterestaurants, Restaurant restaurant1)
    {
        card = cardfavoriterestaurants;
        restaurant = restaurant1;
    }

    @Override
    public void onTopButtonClick()
    {
        card.dialog.dismiss();
    }

    @Override
    public void onMiddleButtonClick()
    {
    }

    @Override
    public void onBottomButtonClick(Address address)
    {
        // The address is saved and set on the current order before openRestaurant runs, and the
        // dialog is closed only after that.
        AddressStore.getInstance().saveAddress(address, true);
        OrderManager.getInstance().getOrder().setAddress(address);
        card.openRestaurant(restaurant);
        card.dialog.dismiss();
    }
}

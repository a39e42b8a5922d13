/*
 * Builds the favorite restaurants card. For each restaurant name, setOrders keeps the first order
 * in the given list and counts how many orders share that name. It sorts the kept orders by those
 * counts and inflates one row per order, with an OrderClickListener that carries the row's index.
 * A click ends in openOrder, which compares the order's delivery location with the current address
 * from AddressStore. It then either opens the restaurant or first shows a
 * LocationNotSupportedDialog, whose AddressDialogCallback receives the restaurant.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * User area card: the restaurants ordered from, the most ordered first, one row each (its latest
 * order). A row reopens the restaurant; when the current address is not that order's, the user is
 * first offered to switch to it.
 */
public class CardFavoriteRestaurants extends BaseCardLayout {
    /**
     * Holds the last dialog shown by openOrder; each mismatch replaces it with a new instance.
     */
    LocationNotSupportedDialog dialog;
    private ViewGroup mRestaurantsList;

    public CardFavoriteRestaurants(Context context) {
        super(context);
        init(context);
    }

    public CardFavoriteRestaurants(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardFavoriteRestaurants(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mRestaurantsList = (ViewGroup) inflate(context, R.layout.view_user_area_card_favorite_restaurants, this).findViewById(R.id.card_favorite_restaurants_list);
    }

    public void setOrders(List<Order> orders) {
        HashMap<String, Integer> ranks = new HashMap<>();
        ArrayList<Order> favorites = new ArrayList<>();
        // For orders from A, B, A, the counts are A=2, B=1 and favorites holds the first A order
        // and the B order.
        for (Order order : orders) {
            String name = order.getRestaurantOrder().get(0).getRestaurant().getName();
            if (!ranks.containsKey(name)) {
                favorites.add(order);
            }
            ranks.put(name, ranks.containsKey(name) ? ranks.get(name) + 1 : 1);
        }
        Collections.sort(favorites, new OrderRestaurantRankComparator(this, ranks));

        mRestaurantsList.removeAllViews();
        for (int i = 0; i < favorites.size(); i++) {
            // Rows are inflated without a parent and added afterwards, one per restaurant, with no
            // cap.
            View row = inflate(getContext(), R.layout.view_user_area_restaurant_row, null);
            bindRestaurant(row, favorites.get(i).getRestaurantOrder().get(0).getRestaurant(), new OrderClickListener(this, i, favorites));
            mRestaurantsList.addView(row);
        }
        setVisibility(favorites.isEmpty() ? GONE : VISIBLE);
    }

    void openOrder(Order order) {
        Restaurant restaurant = order.getRestaurantOrder().get(0).getRestaurant();
        Address address = AddressStore.getInstance().getAddress();
        // A missing current address also counts as a mismatch, so the dialog is shown then too.
        // Locations are compared by id only.
        if (address == null || !order.getAddress().getLocation().getLocationId().equals(address.getLocation().getLocationId())) {
            dialog = LocationNotSupportedDialog.newInstance(order.getAddress(), restaurant.getName(), getContext().getString(R.string.cancel), getContext().getString(R.string.user_area_card_favorite_use_order_address), 6, new AddressDialogCallback(this, restaurant));
            // The context must be an Activity to get its fragment manager; the class's simple name
            // is the dialog's tag.
            dialog.show(((Activity) getContext()).getFragmentManager(), LocationNotSupportedDialog.class.getSimpleName());
        } else {
            openRestaurant(restaurant);
        }
    }
}

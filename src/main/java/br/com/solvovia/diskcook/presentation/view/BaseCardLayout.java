/*
 * Base for the card views. Every constructor makes the layout vertical, and getAgent reaches the
 * web client of the hosting activity. The helpers group orders by restaurant name and restaurants
 * by main cuisine, counting repeats. They also fill a shared restaurant row and open the
 * restaurant details screen. Subclasses inflate their own content into this layout and call
 * bindRestaurant and openRestaurant on it.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.presentation.PrimeRestaurantDetailsActivity;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.FoodType;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the cards of home and the user area: a vertical layout inside a BaseActivity, whose web
 * client it uses, with the restaurant helpers the order cards share.
 */
public abstract class BaseCardLayout extends LinearLayout {

    public BaseCardLayout(Context context) {
        super(context);
        // Set in each constructor, so the card stacks its children vertically however it is
        // created.
        setOrientation(VERTICAL);
    }

    public BaseCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaseCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public LoginWebService getAgent() {
        // The context must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        return ((BaseActivity) getContext()).getWebClient();
    }

    /**
     * The restaurants of the orders, each once, the most ordered from first.
     */
    public List<Restaurant> extractRestaurants(List<Order> orders) {
        // ranks counts orders per restaurant name, while restaurants keeps the first Restaurant
        // object seen for each name. For orders from A, B, A the map holds A=2, B=1 and the list
        // is [A, B] before sorting. A null list gives an empty result.
        HashMap<String, Integer> ranks = new HashMap<>();
        List<Restaurant> restaurants = new ArrayList<>();
        if (orders != null) {
            for (Order order : orders) {
                // Only the restaurant of the first restaurant order is counted, so each order must
                // have at least one restaurant order.
                Restaurant restaurant = order.getRestaurantOrder().get(0).getRestaurant();
                Integer rank = ranks.get(restaurant.getName());
                if (rank == null) {
                    restaurants.add(restaurant);
                }
                // Names are the key, so two restaurant objects with the same name count as one.
                ranks.put(restaurant.getName(), rank == null ? 1 : rank + 1);
            }
        }
        // RestaurantRankComparator receives the counts and orders the list by them.
        Collections.sort(restaurants, new RestaurantRankComparator(this, ranks));
        return restaurants;
    }

    /**
     * The main cuisines of the restaurants, each once, the one of most restaurants first.
     */
    public List<FoodType> extractFoodTypes(List<Restaurant> restaurants) {
        HashMap<String, Integer> ranks = new HashMap<>();
        List<FoodType> foodTypes = new ArrayList<>();
        if (restaurants != null) {
            for (Restaurant restaurant : restaurants) {
                FoodType foodType = restaurant.getMainFoodType();
                // A restaurant without a main cuisine adds nothing, so the result can be shorter
                // than the number of restaurants. Cuisines are counted by description.
                if (foodType == null) {
                    continue;
                }
                Integer rank = ranks.get(foodType.getDescription());
                if (rank == null) {
                    foodTypes.add(foodType);
                }
                ranks.put(foodType.getDescription(), rank == null ? 1 : rank + 1);
            }
        }
        Collections.sort(foodTypes, new FoodTypeRankComparator(this, ranks));
        return foodTypes;
    }

    /**
     * Fills a restaurant row (view_user_area_restaurant_row) and makes it open with the listener.
     */
    public void bindRestaurant(View container, Restaurant restaurant, View.OnClickListener listener) {
        ((TextView) container.findViewById(R.id.restaurant_name)).setText(restaurant.getName());
        TextView cuisine = (TextView) container.findViewById(R.id.restaurant_cuisine);
        // With no main cuisine the field is set to an empty string, so the row never keeps stale
        // cuisine text.
        cuisine.setText(restaurant.getMainFoodType() != null ? TextFormatter.capitalizeWords(restaurant.getMainFoodType().getDescription()) : "");
        ImageUtils.loadRestaurantLogo(getContext(), restaurant.getLogoUrl(), (ImageView) container.findViewById(R.id.restaurant_logo));
        container.setOnClickListener(listener);
    }

    public void openRestaurant(Restaurant restaurant) {
        Intent intent = new Intent(getContext(), PrimeRestaurantDetailsActivity.class);
        // The whole restaurant goes in the "restaurant" extra, so its type must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("restaurant", restaurant);
        getContext().startActivity(intent);
    }
}

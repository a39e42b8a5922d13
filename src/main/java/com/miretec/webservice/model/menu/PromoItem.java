/*
 * Pairs a menu item with its Restaurant, and both fields are read-only through getters.
 */
package com.miretec.webservice.model.menu;

import com.miretec.webservice.model.restaurant.Restaurant;
import java.io.Serializable;

public class PromoItem implements Serializable {

    private ItemMenu itemMenu;
    private Restaurant restaurant;

    public ItemMenu getItemMenu() {
        return itemMenu;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    /**
     * Has a single constant, so valueOf accepts only that one name.
     */
    public enum Type {
        BOASVINDAS
    }
}

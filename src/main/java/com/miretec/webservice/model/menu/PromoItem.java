package com.miretec.webservice.model.menu;

import com.miretec.webservice.model.restaurant.Restaurant;
import java.io.Serializable;

public class PromoItem implements Serializable {

    private ItemMenu itemMenu;
    private Restaurant restaurant;

    public ItemMenu getItemMenu() {
        return itemMenu;
    }

    public void setItemMenu(ItemMenu itemMenu) {
        this.itemMenu = itemMenu;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public enum Type {
        BOASVINDAS
    }
}

/*
 * Groups the items ordered from one Restaurant with that order's status history. Order holds a
 * list of these and treats the whole order as empty when none has items.
 */
package com.miretec.webservice.model.order;

import com.miretec.webservice.model.restaurant.Restaurant;
import java.io.Serializable;
import java.util.List;

public class RestaurantOrder implements Serializable {

    /**
     * Read by Order.isEmpty: a null or empty list here means this restaurant adds nothing to the
     * order.
     */
    private List<ItemOrder> itens;
    private Restaurant restaurant;
    /**
     * Has a getter but no setter, so it can't be assigned from outside the class.
     */
    private List<StatusOrder> status;

    public List<ItemOrder> getItens() {
        return itens;
    }

    public void setItens(List<ItemOrder> itens) {
        this.itens = itens;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public List<StatusOrder> getStatus() {
        return status;
    }

}

/*
 * Singleton around one Order. Changes happen in memory and reach the preferences file only when
 * saveOrder or clearOrder runs. Items live in the first RestaurantOrder: setRestaurant creates it,
 * and addItem, removeItem and updateTotal index element 0 unchecked, so they need it first.
 * updateTotal rewrites the total from the item sum after each item change; updateOrder later
 * overwrites it with the server's figures.
 */
package br.com.solvovia.diskcook.manager;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.solvovia.diskcook.DiskCookApplication;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * The cart: the current order, its restaurant (first RestaurantOrder), items and address.
 * saveOrder() stores it on the device, and the first getInstance() of a process reads it back.
 */
public class OrderManager
{

    private static OrderManager instance;
    private Order order;

    private OrderManager()
    {
        String stored = preferences().getString("order", null);
        if (stored != null)
        {
            // A stored order outlives the process, so a restarted app resumes the same cart.
            order = JSONUtils.fromJson(stored, Order.class);
        }
    }

    public static synchronized OrderManager getInstance()
    {
        if (instance == null)
        {
            instance = new OrderManager();
        }
        return instance;
    }

    private static SharedPreferences preferences()
    {
        return DiskCookApplication.getAppContext().getSharedPreferences("br.com.solvovia.diskcook.order", Context.MODE_PRIVATE);
    }

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    public void saveOrder()
    {
        SharedPreferences.Editor editor = preferences().edit();
        // A null order deletes the key, so the next start begins with no cart.
        if (order != null)
        {
            editor.putString("order", JSONUtils.toJson(order));
        } else
        {
            editor.remove("order");
        }
        editor.commit();
    }

    /**
     * Takes the server's fee calculation; payment and document stay on the managed order.
     */
    public void updateOrder(Order calculated)
    {
        // Needs an order already set; only these four values are copied from the server's result.
        order.setDeliveryFee(calculated.getDeliveryFee());
        order.setTotalOrderValue(calculated.getTotalOrderValue());
        order.setDiscount(calculated.getDiscount());
        order.setCredit(calculated.getCredit());
    }

    /**
     * Empties the cart (items and restaurant); the address stays. The stored copy follows.
     */
    public void clearOrder()
    {
        if (order != null)
        {
            // The list is left empty, so setRestaurant must run again before the next addItem;
            // fees and the address remain.
            order.setRestaurantOrder(new ArrayList<RestaurantOrder>());
            order.setTotalOrderValue(BigDecimal.ZERO);
        }
        saveOrder();
    }

    public void setRestaurant(Restaurant restaurant)
    {
        if (order == null)
        {
            order = new Order();
        }
        if (order.getRestaurantOrder() == null)
        {
            order.setRestaurantOrder(new ArrayList<RestaurantOrder>());
        }
        // Only an empty list gets a new RestaurantOrder. Items already there stay when the
        // restaurant is replaced; clearOrder is what drops them.
        if (order.getRestaurantOrder().isEmpty())
        {
            RestaurantOrder restaurantOrder = new RestaurantOrder();
            restaurantOrder.setItens(new ArrayList<ItemOrder>());
            order.getRestaurantOrder().add(restaurantOrder);
        }
        order.getRestaurantOrder().get(0).setRestaurant(restaurant);
    }

    public void addItem(ItemOrder item)
    {
        RestaurantOrder restaurantOrder = order.getRestaurantOrder().get(0);
        if (restaurantOrder.getItens() == null)
        {
            restaurantOrder.setItens(new ArrayList<ItemOrder>());
        }
        restaurantOrder.getItens().add(item);
        updateTotal();
    }

    public void removeItem(int position)
    {
        // The position must be within the item list, or remove throws IndexOutOfBoundsException.
        order.getRestaurantOrder().get(0).getItens().remove(position);
        updateTotal();
    }

    // The items' sum, the cart's subtotal, until checkout's fee calculation replaces it.
    public void updateTotal()
    {
        BigDecimal total = BigDecimal.ZERO;
        for (ItemOrder item : order.getRestaurantOrder().get(0).getItens())
        {
            // Items without a value are skipped: 12.50, null and 7.00 give 19.50.
            if (item.getTotalValue() != null)
            {
                total = total.add(item.getTotalValue());
            }
        }
        order.setTotalOrderValue(total);
    }

    public Restaurant getRestaurant()
    {
        // Unlike the item methods, this checks each level, so an empty cart gives null instead of
        // throwing.
        if (order == null || order.getRestaurantOrder() == null || order.getRestaurantOrder().isEmpty())
        {
            return null;
        }
        return order.getRestaurantOrder().get(0).getRestaurant();
    }

    public boolean hasItems()
    {
        return order != null && !order.isEmpty();
    }

    public boolean hasOpenOrder()
    {
        // Items alone are not enough; the first RestaurantOrder must also name a restaurant.
        return hasItems() && getRestaurant() != null;
    }

    public Address getAddress()
    {
        return order != null ? order.getAddress() : null;
    }

    public void setAddress(Address address)
    {
        if (order == null)
        {
            order = new Order();
        }
        order.setAddress(address);
    }

    /**
     * A delivery order with an address needs the fee; a pick-up order does not.
     */
    public boolean shouldRequestDeliveryFee()
    {
        // Boolean.TRUE.equals counts a null togo as delivery, so only an explicit true skips the
        // fee.
        return order != null && !Boolean.TRUE.equals(order.getTogo()) && order.getAddress() != null;
    }

    /**
     * A closed restaurant takes scheduled orders only.
     */
    public boolean isScheduleOnly()
    {
        // A null closed flag means the restaurant is treated as open.
        return getRestaurant() != null && Boolean.TRUE.equals(getRestaurant().getClosed());
    }

    /**
     * The order is sent with the chosen delivery date.
     */
    public void setScheduleDate(Date date)
    {
        // Needs a non-null order; setRestaurant or setAddress creates one.
        order.setDate(date);
    }
}

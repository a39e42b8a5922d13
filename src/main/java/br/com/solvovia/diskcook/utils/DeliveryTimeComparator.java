/*
 * Orders restaurants by ascending delivery time, using the value's own natural order.
 */
package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.Comparator;

/**
 * Shorter delivery time first; restaurants without the value go last.
 */
public class DeliveryTimeComparator implements Comparator<Restaurant>
{

    @Override
    public int compare(Restaurant a, Restaurant b)
    {
        if (a.getDeliveryTime() == null || b.getDeliveryTime() == null)
        {
            // A null time compares greater than any present one, so it sorts after; two nulls are
            // equal.
            return a.getDeliveryTime() == null ? (b.getDeliveryTime() == null ? 0 : 1) : -1;
        }
        return a.getDeliveryTime().compareTo(b.getDeliveryTime());
    }
}

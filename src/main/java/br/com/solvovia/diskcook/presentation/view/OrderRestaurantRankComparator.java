/*
 * Orders Order objects by the rank kept in ranks under the name of the restaurant in each order's
 * first RestaurantOrder; compare casts both arguments and delegates.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;

import java.util.Comparator;
import java.util.HashMap;

class OrderRestaurantRankComparator
    implements Comparator
{

    final BaseCardLayout presenter;
    final HashMap ranks;

    OrderRestaurantRankComparator(BaseCardLayout basecardlayout, HashMap hashmap)
    {
        presenter = basecardlayout;
        ranks = hashmap;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareOrderRestaurantRanks((Order)obj, (Order)obj1);
    }

    public int compareOrderRestaurantRanks(Order order, Order order1)
    {
        // Second rank minus first rank puts higher ranks first; each order needs at least one
        // RestaurantOrder, and its restaurant name must be a key in ranks.
        return ((Integer)ranks.get(order1.getRestaurantOrder().get(0).getRestaurant().getName())).intValue() - ((Integer)ranks.get(order.getRestaurantOrder().get(0).getRestaurant().getName())).intValue();
    }
}

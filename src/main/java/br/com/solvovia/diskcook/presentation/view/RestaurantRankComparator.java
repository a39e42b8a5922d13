/*
 * Comparator that casts both arguments to Restaurant and compares them by the integer kept in
 * ranks under each restaurant name.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts restaurants by their rank in the given map, highest first.
 */
class RestaurantRankComparator implements Comparator
{

    final BaseCardLayout presenter;
    final HashMap ranks;

    RestaurantRankComparator(BaseCardLayout basecardlayout, HashMap hashmap)
    {
        presenter = basecardlayout;
        ranks = hashmap;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareRestaurantRanks((Restaurant)obj, (Restaurant)obj1);
    }

    public int compareRestaurantRanks(Restaurant restaurant, Restaurant restaurant1)
    {
        // Second rank minus first: ranks 2 for a and 7 for b give 5 for compare(a, b), putting b
        // first; each name must be a key in ranks.
        return ((Integer)ranks.get(restaurant1.getName())).intValue() - ((Integer)ranks.get(restaurant.getName())).intValue();
    }
}

/*
 * Orders FoodType objects by the integer kept in ranks under each type's description; compare
 * casts both arguments and delegates to compareFoodTypeRanks.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.restaurant.FoodType;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Sorts food types by their rank in the given map, highest first.
 */
class FoodTypeRankComparator
    implements Comparator
{

    final BaseCardLayout presenter;
    final HashMap ranks;

    FoodTypeRankComparator(BaseCardLayout basecardlayout, HashMap hashmap)
    {
        presenter = basecardlayout;
        ranks = hashmap;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareFoodTypeRanks((FoodType)obj, (FoodType)obj1);
    }

    public int compareFoodTypeRanks(FoodType foodtype, FoodType foodtype1)
    {
        // Subtracts the first argument's rank from the second's: with rank 3 for a and 5 for b,
        // compare(a, b) is 2, so b goes first; each description must be a key, since a missing one
        // unboxes null.
        return ((Integer)ranks.get(foodtype1.getDescription())).intValue() - ((Integer)ranks.get(foodtype.getDescription())).intValue();
    }
}

/*
 * Orders restaurants by ascending distance, using the value's natural order.
 */
package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.Comparator;

/**
 * Nearer restaurants first; restaurants without the value go last.
 */
public class DistanceComparator implements Comparator<Restaurant>
{

    @Override
    public int compare(Restaurant a, Restaurant b)
    {
        if (a.getDistance() == null || b.getDistance() == null)
        {
            // A null distance compares greater than any present one; two nulls compare equal.
            return a.getDistance() == null ? (b.getDistance() == null ? 0 : 1) : -1;
        }
        return a.getDistance().compareTo(b.getDistance());
    }
}

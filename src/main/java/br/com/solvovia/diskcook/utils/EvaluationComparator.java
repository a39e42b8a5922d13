/*
 * Orders restaurants by descending evaluation, using the value's natural order.
 */
package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.Comparator;

/**
 * Better evaluated restaurants first; restaurants without the value go last.
 */
public class EvaluationComparator implements Comparator<Restaurant>
{

    @Override
    public int compare(Restaurant a, Restaurant b)
    {
        if (a.getEvaluation() == null || b.getEvaluation() == null)
        {
            return a.getEvaluation() == null ? (b.getEvaluation() == null ? 0 : 1) : -1;
        }
        // The operands are swapped for descending order, so 4.5 sorts before 3.0; nulls still go
        // last.
        return b.getEvaluation().compareTo(a.getEvaluation());
    }
}

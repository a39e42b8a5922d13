/*
 * Removes evaluation items whose criterion title equals one of two fixed titles or whose criterion
 * type is "1-10"; the kept items stay in order.
 */
package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.restaurant.EvaluationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EvaluationFilter2
{
    public static List<EvaluationItem> filterEvaluations(List<EvaluationItem> list)
    {
        ArrayList<EvaluationItem> arraylist = new ArrayList<>();
        // A null or empty list skips filtering and returns a new empty list, leaving the argument
        // untouched.
        if (list != null && !list.isEmpty())
        {
            Iterator<EvaluationItem> iterator = list.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                EvaluationItem evaluationitem = iterator.next();
                // Each item needs a non-null criterion with non-null title and type, because
                // methods are called on them here.
                if (!evaluationitem.getEvaluationCriteria().getTitle().equals("Atendimento do Call Center") && !evaluationitem.getEvaluationCriteria().getTitle().equals("Avalia\u00e7\u00e3o do Site") && !evaluationitem.getEvaluationCriteria().getType().equals("1-10"))
                {
                    arraylist.add(evaluationitem);
                }
            } while (true);
            // The argument is overwritten in place with the kept items, and a separate list
            // holding the same items is returned.
            list.clear();
            list.addAll(arraylist);
        }
        return arraylist;
    }
}

package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.order.Order;

/**
 * Whole hours since the order was placed.
 */
public class OrderAgeCalculator
{

    public static long getHoursSince(Order order)
    {
        return (System.currentTimeMillis() - order.getDate().getTime()) / (60 * 60 * 1000L);
    }
}

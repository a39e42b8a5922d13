/*
 * Each listener is fixed to one row position at construction; a click logs a custom analytics
 * event with category "ProfileHome", action "Rests" and the position as its label, then opens the
 * Order at that index.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.model.order.Order;

import java.util.ArrayList;

/**
 * Tracks the click and opens the order at the given position.
 */
class OrderClickListener
    implements View.OnClickListener
{

    final CardFavoriteRestaurants restaurantsCard;
    final int position;
    final ArrayList orders;

    OrderClickListener(CardFavoriteRestaurants cardfavoriterestaurants, int i, ArrayList arraylist)
    {
        restaurantsCard = cardfavoriterestaurants;
        position = i;
        orders = arraylist;
    }

    @Override
    public void onClick(View view)
    {
        AnalyticsTracker.trackCustomEvent("ProfileHome", "Rests", String.valueOf(position));
        // orders is held by reference, so the element is read at click time and position must
        // still be a valid index then.
        restaurantsCard.openOrder((Order)orders.get(position));
    }
}

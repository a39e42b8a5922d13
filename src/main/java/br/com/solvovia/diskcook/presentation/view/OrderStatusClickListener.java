package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

/**
 * Click listener that cancels the order shown on the card.
 */
class OrderStatusClickListener
    implements View.OnClickListener
{

    final CardOrderStatus card;

    OrderStatusClickListener(CardOrderStatus cardorderstatus)
    {
        card = cardorderstatus;
    }

    @Override
    public void onClick(View view)
    {
        card.cancelRoute();
        card.statusListener.onOrderRejected(card.order);
    }
}

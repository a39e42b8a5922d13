package br.com.solvovia.diskcook.presentation.view;

import android.view.View;

/**
 * Click listener that restarts the order shown on the card.
 */
class OrderStatusRetryClickListener
    implements View.OnClickListener
{

    final CardOrderStatus card;

    OrderStatusRetryClickListener(CardOrderStatus cardorderstatus)
    {
        card = cardorderstatus;
    }

    @Override
    public void onClick(View view)
    {
        card.cancelRoute();
        card.statusListener.onOrderAccepted(card.order);
    }
}

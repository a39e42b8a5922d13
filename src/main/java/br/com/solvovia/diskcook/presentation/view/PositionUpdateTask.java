package br.com.solvovia.diskcook.presentation.view;

import android.util.Log;

import java.util.TimerTask;

/**
 * Scheduled task that refreshes the position shown on the card.
 */
class PositionUpdateTask extends TimerTask
{

    final CardOrderStatus card;

    PositionUpdateTask(CardOrderStatus cardorderstatus)
    {
        card = cardorderstatus;
    }

    @Override
    public void run()
    {
        Log.d(CardOrderStatus.TAG, "Running scheduled position task...");
        card.fetchOrderHistory();
    }
}

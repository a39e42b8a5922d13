/*
 * run logs under the card's TAG and calls card.fetchOrderDetails; on a java.util.Timer it executes
 * on the timer's background thread, not the UI thread.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.util.Log;

import java.util.TimerTask;

/**
 * Scheduled task that refreshes the order status.
 */
class StatusUpdateTask extends TimerTask
{

    final CardOrderStatus card;

    StatusUpdateTask(CardOrderStatus cardorderstatus)
    {
        card = cardorderstatus;
    }

    @Override
    public void run()
    {
        Log.d(CardOrderStatus.TAG, "Running scheduled status task...");
        card.fetchOrderDetails();
    }
}

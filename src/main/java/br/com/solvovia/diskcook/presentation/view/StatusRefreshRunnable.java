/*
 * Wraps card.startPolling as a Runnable, so starting the card's polling can be posted or
 * scheduled.
 */
package br.com.solvovia.diskcook.presentation.view;

class StatusRefreshRunnable
    implements Runnable
{

    final CardOrderStatus card;

    StatusRefreshRunnable(CardOrderStatus cardorderstatus)
    {
        card = cardorderstatus;
    }

    @Override
    public void run()
    {
        card.startPolling();
    }
}

/*
 * Animation callback for an order-status card: a completed animation makes the card move its
 * camera to the driver, and a cancelled one does nothing.
 */
package br.com.solvovia.diskcook.presentation.view;

import br.com.solvovia.diskcook.mechanism.AnimationCallback;

class StatusCallbackListener
    implements AnimationCallback
{

    final CardOrderStatus card;

    StatusCallbackListener(CardOrderStatus cardorderstatus)
    {
        card = cardorderstatus;
    }

    @Override
    public void onComplete()
    {
        card.moveCameraToDriver();
    }

    @Override
    public void onCancel()
    {
    }
}

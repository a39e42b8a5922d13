package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.order.Order;

/**
 * Callback invoked with a selected order.
 */
public interface OrderSelectionListener
{

    /**
     * Called when an order has been selected.
     */
    public abstract void onOrderSelected(Order order);
}

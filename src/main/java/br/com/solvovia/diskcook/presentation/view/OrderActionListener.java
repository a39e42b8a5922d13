/*
 * Receives the Order when it is accepted and when it is rejected.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.order.Order;

public interface OrderActionListener {

	public void onOrderAccepted(Order order);
	public void onOrderRejected(Order order);
}

/*
 * Calls updateStatusFromCode on the order status card behind the posting updater's callback.
 */
package br.com.solvovia.diskcook.presentation.view;

class OrderStatusRefresher implements Runnable {
	final OrderStatusUpdater updater;

	OrderStatusRefresher(OrderStatusUpdater updater) {
		this.updater = updater;
	}

	public void run() {
		updater.outer.status.updateStatusFromCode();
	}
}

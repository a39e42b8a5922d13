/*
 * Shows the evaluate dialog of the order status card, reached through the posting task.
 */
package br.com.solvovia.diskcook.presentation.view;

class OrderStatusPollRunnable implements Runnable {
	final OrderStatusPollTask task;

	OrderStatusPollRunnable(OrderStatusPollTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.status.showEvaluateDialog();
	}
}

/*
 * On each timer run, posts the evaluate-dialog step to the card's mainHandler rather than acting
 * on the timer thread.
 */
package br.com.solvovia.diskcook.presentation.view;

import java.util.TimerTask;

class OrderStatusPollTask extends TimerTask {
	final CardOrderStatus status;

	OrderStatusPollTask(CardOrderStatus status) {
        this.status = status;
    }

	@Override
	public void run() {
		status.mainHandler.post(new OrderStatusPollRunnable(this));
	}
}

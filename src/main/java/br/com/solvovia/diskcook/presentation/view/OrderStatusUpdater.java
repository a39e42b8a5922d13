/*
 * Parses a successful status response and refreshes the order status card. On code "00", the
 * parsed "status" object replaces the card's order. A refresher is then posted to mainHandler. The
 * refresh runs even when parsing gives null, and it then reuses the previous order.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.json.JsonParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;

class OrderStatusUpdater implements Runnable {
	final OrderStatusCallback outer;
	final JSONResponse response;

	OrderStatusUpdater(OrderStatusCallback callback, JSONResponse response) {
		this.outer = callback;
		this.response = response;
	}

	public void run() {
	    if (response != null && response.getCode().equals("00")) {
	        Order order = JsonParser.parseObject("status", Order.class, response.getData());
	        if (order != null) {
	        	outer.status.order = order;
            }

            outer.status.mainHandler.post(new OrderStatusRefresher(this));
	    }
	}
}

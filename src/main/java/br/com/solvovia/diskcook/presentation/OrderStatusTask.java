/*
 * On a "00" response, reads the "status" object as an Order, stores it on the tracking activity,
 * and asks the activity to check the order status.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.json.JsonUtils;

class OrderStatusTask implements Runnable {

    final OrderStatusResponseListener owner;
    final JSONResponse response;

    OrderStatusTask(OrderStatusResponseListener orderstatusresponselistener, JSONResponse jsonresponse) {
        owner = orderstatusresponselistener;
        response = jsonresponse;
    }

    public void run() {
        if (response != null && response.getCode().equals("00")) {
            Order order = JsonUtils.getObject("status", com.miretec.webservice.model.order.Order.class, response.getData());
            if (order != null) {
                owner.activity.order = order;
            }
            // checkOrderStatus runs even when parsing yields null, in which case it works on the
            // previously stored order.
            owner.activity.checkOrderStatus();
        }
    }
}

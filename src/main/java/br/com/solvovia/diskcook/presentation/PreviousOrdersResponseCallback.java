/*
 * Fills the previous-orders list from an "orderList" response. The progress bar is hidden first,
 * for every response. A non-empty list is added to the adapter's data and shown, while an empty
 * one shows emptyView instead. Null responses and other codes change neither view.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

class PreviousOrdersResponseCallback extends ResponseCallback {

    final PreviousOrdersActivity activity;

    PreviousOrdersResponseCallback(PreviousOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONResponse response) {
        List<Order> responseOrders;
        activity.progressBar.setVisibility(View.GONE);
        if (response != null) {
            if ("00".equals(response.getCode())) {
                // Orders are appended rather than replaced, so handling a second response adds its
                // orders after the existing ones. The parsed list must not be null, since size is
                // called on it directly.
                responseOrders = JSONUtils.parseList("orderList", Order.class, response.getData());
                if (responseOrders.size() > 0) {
                    activity.orders.addAll(responseOrders);
                    activity.ordersAdapter.notifyDataSetChanged();
                    activity.orderList.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

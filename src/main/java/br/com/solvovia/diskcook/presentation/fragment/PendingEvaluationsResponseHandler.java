/*
 * Applies the pending-orders response to PendingEvaluationsFragment, filling its shared order list
 * in place or marking the result as empty. It tolerates views that have not been inflated yet,
 * because the fetch starts in onCreate.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.request.ResponseCallback;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.util.JSONUtils;

import java.util.List;

/**
 * Handles the result of orders fetch
 * */
class PendingEvaluationsResponseHandler extends ResponseCallback {

    final PendingEvaluationsFragment fragment;

    PendingEvaluationsResponseHandler(final PendingEvaluationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final JSONResponse response) {
        // Once the views exist, the progress bar is hidden and the list shown on every success
        // callback, even when the code is not "00".
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.listView != null) {
            fragment.listView.setVisibility(View.VISIBLE);
        }
        // Comparing "00" first means a null code counts as failure, and the list is left
        // untouched.
        if (response != null && "00".equals(response.getCode())) {
            final List<Order> orders = JSONUtils.getList("orderList", Order.class, response.getData());
            // A non-empty result replaces the contents in place, since the adapter holds this same
            // list instance.
            if (orders.size() > 0) {
                fragment.orders.clear();
                fragment.orders.addAll(orders);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // With no orders the old rows are cleared and noOrders is set, so onCreateView
                // shows the empty layout if it runs later.
                fragment.orders.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.noOrders = true;
                // The empty layout is only shown now if both views already exist; otherwise
                // onCreateView handles it from noOrders.
                if (fragment.noEvaluationsLayout != null && fragment.noEvaluationsText != null) {
                    fragment.noEvaluationsLayout.setVisibility(View.VISIBLE);
                    fragment.noEvaluationsText.setText(R.string.pending_evaluation_no_evaluations);
                }
            }
        }
    }

}

/*
 * Maps a tap in the pending-evaluations list to the fragment's openEvaluation for the order at
 * that row.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.miretec.webservice.model.order.Order;

/**
 * Opens a given complete order when clicked, if it's pending
 * evaluation
 * */
class EvaluationsItemClickListener implements AdapterView.OnItemClickListener {

    final PendingEvaluationsFragment fragment;

    EvaluationsItemClickListener(final PendingEvaluationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // Position is used as a direct index into fragment.orders, the same list instance the
        // adapter displays.
        final Order order = fragment.orders.get(position);
        fragment.openEvaluation(order);
    }

}

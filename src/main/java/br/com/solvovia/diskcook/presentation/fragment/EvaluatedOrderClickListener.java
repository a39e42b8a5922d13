/*
 * Opens the detail screen for an already evaluated order when a row of the evaluations list is
 * tapped.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.solvovia.diskcook.presentation.EvaluatedOrderActivity;

import com.miretec.webservice.model.order.Order;

/**
 * Handles item clicks on the evaluated orders list.
 */
class EvaluatedOrderClickListener implements AdapterView.OnItemClickListener {

    final EvaluationsListFragment fragment;

    EvaluatedOrderClickListener(final EvaluationsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // The tapped position indexes fragment.evaluations directly, so that list must hold the
        // rows in the same order the list view shows them.
        final Order selectedOrder = fragment.evaluations.get(position);
        final Intent intent = new Intent(fragment.getActivity(), EvaluatedOrderActivity.class);
        // The receiving activity reads the order back under the "order" key.
        intent.putExtra("order", selectedOrder);
        fragment.startActivity(intent);
    }

}

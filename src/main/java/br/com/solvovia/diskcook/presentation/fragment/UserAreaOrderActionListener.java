/*
 * Routes order actions from the user area: an accepted order opens its tracking screen and a
 * rejected one opens its details.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Intent;

import br.com.solvovia.diskcook.presentation.OrderDetailsActivity;
import br.com.solvovia.diskcook.presentation.TrackOrderActivity;
import br.com.solvovia.diskcook.presentation.view.OrderActionListener;

import com.miretec.webservice.model.order.Order;

class UserAreaOrderActionListener implements OrderActionListener {

    final UserAreaFragment fragment;

    UserAreaOrderActionListener(final UserAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderAccepted(final Order order) {
        Intent i = new Intent(fragment.getContext(), TrackOrderActivity.class);
        i.putExtra("order", order);
        // Started from the host activity with request code 19, so the result goes to the
        // activity's onActivityResult, not the fragment's.
        fragment.getActivity().startActivityForResult(i, 19);
    }

    @Override
    public void onOrderRejected(final Order order) {
        Intent i = new Intent(fragment.getContext(), OrderDetailsActivity.class);
        i.putExtra("order", order);
        // Details are opened without a result, so nothing is returned to the fragment.
        fragment.getActivity().startActivity(i);
    }

}

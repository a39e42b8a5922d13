/*
 * Click handler that passes every click to the host adapter's callback as a retry request.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PrimeRestaurantAdapter host;

    ActionClickListener(PrimeRestaurantAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.callback.onRetry();
    }
}

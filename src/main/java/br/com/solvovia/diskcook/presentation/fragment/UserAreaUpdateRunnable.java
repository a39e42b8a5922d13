/*
 * Applies an order-status response to UserAreaFragment, first clearing its statusLoading flag.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import com.miretec.webservice.model.JSONResponse;

class UserAreaUpdateRunnable implements Runnable {

    final UserAreaResponseHandler parent;

    final JSONResponse response;

    UserAreaUpdateRunnable(final UserAreaResponseHandler parent,
                           final JSONResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // Cleared before handling, so the flag is reset even if the response is null or
        // unsuccessful.
        parent.fragment.statusLoading = false;
        parent.fragment.handleStatusOrders(response);
    }


}

/*
 * Hands each driver tracking response to a DriverLocationUpdater. Because run() is called instead
 * of start(), it executes on the thread delivering the response.
 */
package br.com.solvovia.diskcook.presentation.view;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseCallback;

class DriverTrackingCallback extends ResponseCallback {

	final CardOrderStatus status;

	DriverTrackingCallback(CardOrderStatus status) {
        this.status = status;
    }

	@Override
	public void onResponse(final JSONResponse response) {
        new Thread(new DriverLocationUpdater(this, response)).run();
	}
}

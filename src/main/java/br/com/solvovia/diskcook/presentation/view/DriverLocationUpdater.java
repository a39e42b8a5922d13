/*
 * Applies a tracking response to the order status card's driver position. On code "00" it reads
 * the first entry of the "tracking" list. When that entry has both coordinates, the card's
 * driverLocation is created on first use and updated, and the marker and route are redrawn.
 * Without usable coordinates only the marker is refreshed, and non-success responses change
 * nothing.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.location.Location;
import android.util.Log;

import com.miretec.webservice.json.JsonParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.OrderTracking;

import java.util.List;

class DriverLocationUpdater implements Runnable {
	final DriverTrackingCallback callback;
	final JSONResponse response;

	DriverLocationUpdater(DriverTrackingCallback callback, JSONResponse response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
        if (response != null && response.getCode().equals("00")) {
            List<OrderTracking> trackings = JsonParser.parseList("tracking", OrderTracking.class, response.getData());

            if (trackings != null && !trackings.isEmpty() && trackings.get(0).getLatitude() != null && trackings.get(0).getLongitude() != null) {
            	if (callback.status.driverLocation == null) {
            		callback.status.driverLocation = new Location("DRIVER-LOCATION");
            	}

            	// Coordinates are parsed from their string form, so whatever numeric type the
            	// model holds converts to double.
            	callback.status.driverLocation.setLatitude(Double.valueOf(trackings.get(0).getLatitude().toString()));
            	callback.status.driverLocation.setLongitude(Double.valueOf(trackings.get(0).getLongitude().toString()));

                callback.status.updateDriverMarker();
                callback.status.redrawRoute();
            } else {
            	callback.status.updateDriverMarker();
                Log.d(CardOrderStatus.TAG, "Invalid driver position");
            }
        }
    }
}

/*
 * Applies a tracking response to the tracking activity. On code "00" it takes the first "tracking"
 * entry, copies its coordinates into driverLocation and sets the ic_map_moto marker, then asks for
 * a driving route. driverLocation is created once and reused for later responses. Any other code,
 * or a null response, leaves the activity unchanged.
 */
package br.com.solvovia.diskcook.presentation;

import android.location.Location;
import android.util.Log;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.order.OrderTracking;
import com.miretec.webservice.json.JsonUtils;

import java.util.List;

class DriverLocationTask implements Runnable {

    final DriverLocationResponseListener owner;
    final JSONResponse response;

    DriverLocationTask(DriverLocationResponseListener driverlocationresponselistener, JSONResponse jsonresponse) {
        owner = driverlocationresponselistener;
        response = jsonresponse;
    }

    public void run() {
        if (response != null && response.getCode().equals("00")) {
            List tracking = JsonUtils.getList("tracking", com.miretec.webservice.model.order.OrderTracking.class, response.getData());
            // Only the first entry is read. An empty list, or a missing latitude or longitude,
            // still sets the icon but skips the route request.
            if (tracking != null && !tracking.isEmpty() && ((OrderTracking)tracking.get(0)).getLatitude() != null && ((OrderTracking)tracking.get(0)).getLongitude() != null) {
                if (owner.activity.driverLocation == null) {
                    owner.activity.driverLocation = new Location("DRIVER-LOCATION");
                }
                // Converting through toString accepts a coordinate stored as either a number or
                // text. Text that is not a number throws NumberFormatException.
                owner.activity.driverLocation.setLatitude(Double.valueOf(((OrderTracking)tracking.get(0)).getLatitude().toString()).doubleValue());
                owner.activity.driverLocation.setLongitude(Double.valueOf(((OrderTracking)tracking.get(0)).getLongitude().toString()).doubleValue());
                owner.activity.setDriverMarkerIcon(R.drawable.ic_map_moto);
                owner.activity.requestDrivingRoute();
            } else {
                owner.activity.setDriverMarkerIcon(R.drawable.ic_map_moto);
                Log.d(TrackOrderActivity.TAG, "Invalid driver position");
            }
        }
    }
}

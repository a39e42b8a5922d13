/*
 * When a location is found, shows a GPS progress message, starts location updates and starts the
 * countdown that waits for a precise fix; the found location itself is not used.
 */
package br.com.solvovia.diskcook.presentation;

import android.location.Location;

import br.com.solvovia.diskcook.R;

class GpsLocationListener implements LocationCallback {

    final AddressAddActivity activity;
    GpsLocationListener ( AddressAddActivity activity ){
        this.activity = activity;
    }

    @Override
    public void onLocationFound(Location location) {
        activity.showLoadingMessage(activity.getString(R.string.address_locate_gps_progress));
        activity.startLocationUpdates();
        activity.startGpsCountDown();
    }

}

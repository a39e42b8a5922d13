package br.com.solvovia.diskcook.presentation;

import android.location.Location;

/**
 * Called by BaseActivity2.requestLocationPermission once the location permission is granted.
 */
public interface LocationCallback {
    void onLocationFound(Location location);
}

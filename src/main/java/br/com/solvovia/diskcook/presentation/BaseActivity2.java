/*
 * Adds GPS location helpers to BaseActivity. requestLocationPermission stores a callback, and
 * onRequestPermissionsResult calls it with getLastLocation after a grant. startLocationUpdates
 * registers this activity as a GPS listener, and onLocationChanged keeps each fix in
 * currentLocation. getLastLocation falls back to the provider's last known location only while
 * nothing is stored.
 */
package br.com.solvovia.diskcook.presentation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * BaseActivity with the device location: permission, GPS state and updates from Android's LocationManager.
 */
public abstract class BaseActivity2 extends BaseActivity implements LocationListener {

    /** Last fix received while updates run. */
    protected Location currentLocation;

    /**
     * Each permission request replaces the stored callback.
     */
    private LocationCallback locationCallback;

    private LocationManager getLocationManager() {
        return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The callback runs once the permission is granted. */
    public void requestLocationPermission(LocationCallback callback) {
        locationCallback = callback;
        // Request code 10 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because one permission is requested. A denial never calls
        // the callback.
        if (requestCode == 10 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && locationCallback != null) {
            // The location given may be null if the GPS provider has no last known fix.
            locationCallback.onLocationFound(getLastLocation());
        }
    }

    public boolean isGpsEnabled() {
        return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Locating is on in the config and the device has a GPS. */
    public boolean isLocationAvailable() {
        // This checks that the device has a GPS provider, not that it is switched on. isGpsEnabled
        // checks that.
        return isLocateEnabled() && getLocationManager().getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /** Opens the location settings; the result comes back with request code 9. */
    public void showGpsSettings() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9);
    }

    public void startLocationUpdates() {
        try {
            // Asks for updates at most every 1000 ms with no minimum distance. A SecurityException
            // from a missing permission is printed and swallowed, so no updates start.
            getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stopLocationUpdates() {
        getLocationManager().removeUpdates(this);
    }

    public Location getLastLocation() {
        // Once currentLocation is set it is not queried again. Without permission, whatever is
        // stored is returned, possibly null.
        if (currentLocation == null && hasLocationPermission()) {
            currentLocation = getLocationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return currentLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
    }

    /**
     * Empty bodies are required by LocationListener.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

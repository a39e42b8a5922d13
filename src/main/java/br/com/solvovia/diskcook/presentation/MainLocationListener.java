/*
 * When a device location is found, shows the initial searching state and starts the location
 * search; the Location object itself is not passed on.
 */
package br.com.solvovia.diskcook.presentation;

import android.location.Location;

class MainLocationListener implements LocationCallback {
	final MainPrimeActivity activity;

	MainLocationListener(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationFound(Location location) {
		activity.showSearchingInitial();
		activity.searchLocation();
	}
}

/*
 * Parses the location lookup reply on the thread that LocationRequestCallback starts. With code
 * "00" and at least one location, it saves the first location as the current address, posts
 * LocationUpdateRunnable to the UI thread and refreshes the restaurant list. With code "00" and no
 * locations it posts InvalidLocationRunnable; other codes do nothing.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.util.ResponseParser;

import java.util.List;

class LocationParseTask implements Runnable {
	final LocationRequestCallback callback;
	final JSONResponse response;

	LocationParseTask(LocationRequestCallback callback, JSONResponse response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		if (response.getCode().equals("00")) {
			List<Location> locationList = ResponseParser.getList("locations", Location.class, response.getData());
			if (locationList != null && !locationList.isEmpty()) {
				Log.e(MainPrimeActivity.TAG, "requestLocationByGPS: received valid location");
				Location location = locationList.get(0);

				Address serviceLocation = new Address();
				// The location's own address is cleared before the location is wrapped in a new
				// Address.
				location.setAddress(null);
				serviceLocation.setLocation(location);

				callback.activity.saveAddress(serviceLocation, false);
				callback.activity.runOnUiThread(new LocationUpdateRunnable(this));
				// Called directly from this background thread, unlike the UI update just above.
				callback.activity.updateRestaurantList(true, true);

			} else {
				callback.activity.runOnUiThread(new InvalidLocationRunnable(this));
			}
		}
	}
}

/*
 * Waits for a usable location fix for MainPrimeActivity. During the last three seconds each tick
 * checks the activity's last location, and at the end the timer makes one final check before
 * falling back to manual address selection. A fix counts as usable when its accuracy radius is
 * under 100 meters. When a fix is usable, the countdown is cancelled, success is tracked and the
 * location is passed to requestLocationByGps.
 */
package br.com.solvovia.diskcook.presentation;

import android.location.Location;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

class MainGpsFixCountDownTimer extends CountDownTimer {
	final MainPrimeActivity activity;
	
	MainGpsFixCountDownTimer(MainPrimeActivity activity, long timeRemains, long countDown) {
		super(timeRemains, countDown);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		Log.e(MainPrimeActivity.TAG, "mGPSFixCountDownTimer: finish");
		
		// gpsCountDown is cleared and gpsTimedOut is set before any follow-up runs, so the
		// activity already sees this timer as ended.
		activity.gpsCountDown = null;
		activity.gpsTimedOut = true;
		
		// Check last location found
		Location lastLocation = activity.getLastLocation();
		if(lastLocation != null && lastLocation.getAccuracy() < 100) {
			Log.e(MainPrimeActivity.TAG, "mGPSFixCountDownTimer: has gps location");
			activity.cancelGpsCountDown();
			AnalyticsTracker.trackAutoLocationSuccess();
			activity.requestLocationByGps(lastLocation);
		}
		// No location or GPS is not accurate enough
		else {
			activity.showAddressSelection();
			
			// An accuracy above 100 is reported as low accuracy, and a missing location is
			// reported as not found.
			if(lastLocation != null && lastLocation.getAccuracy() > 100)
				AnalyticsTracker.trackAutoLocationFailure("low accuracy");
			else
				AnalyticsTracker.trackAutoLocationFailure("location not found");
		}
		// Location updates are stopped after either branch.
		activity.stopLocationUpdates();
	}

	@Override
	public void onTick(long timeRemaining) {
		Log.e(MainPrimeActivity.TAG, "mGPSFixCountDownTimer: tick");
		
		// Only try to get location if current time remaining is lower than 3 seconds!
		if(timeRemaining < 3000L) {
			// Check last location cached
			Location lastLocation = activity.getLastLocation();
			// Example: with 2500 ms left and an accuracy of 30 m, the fix is used. With an
			// accuracy of 150 m, a toast is shown instead, and it is shown again on each later
			// tick.
			if(lastLocation != null && lastLocation.getAccuracy() < 100) {
				Log.e(MainPrimeActivity.TAG, "mGPSFixCountDownTimer: has gps location");
				activity.cancelGpsCountDown();
				AnalyticsTracker.trackAutoLocationSuccess();
				activity.requestLocationByGps(lastLocation);
			}
			// No location or GPS still not accurate enough
			else {
				Toast toast = Toast.makeText(activity, R.string.address_dialog_noaddress_found_message, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
		// Too early
		else {
			Log.e(MainPrimeActivity.TAG, "mGPSFixCountDownTimer: tick ignored");
		}
	}
}

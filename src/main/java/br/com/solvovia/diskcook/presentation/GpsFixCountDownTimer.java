/*
 * Countdown that waits for a usable GPS fix for the address form. Ticks in the last five seconds
 * check the activity's last location and, at accuracy under 100 metres, cancel the countdown and
 * look the address up from it. At the end the same check runs once more, otherwise falling back to
 * the no-zipcode path, and location updates stop.
 */
package br.com.solvovia.diskcook.presentation;

import android.location.Location;
import android.os.CountDownTimer;
import android.util.Log;

class GpsFixCountDownTimer extends CountDownTimer {

    final AddressAddActivity activity;

    GpsFixCountDownTimer (AddressAddActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        Log.e(AddressAddActivity.TAG, "mGPSFixCountDownTimer: tick");

        // Example: with 3000 ms left a tick checks the location; with 8000 ms left it is skipped.
        if(millisUntilFinished < 5000){
            Location location = activity.getLastLocation();
            if(location != null && location.getAccuracy() < 100.0f){
                Log.e(AddressAddActivity.TAG, "mGPSFixCountDownTimer: has gps location");

                activity.cancelGpsCountDown();
                activity.hideLoading();
                activity.requestLocationByGps(location);
            }
        } else {
            Log.e(AddressAddActivity.TAG, "mGPSFixCountDownTimer: tick ignored");
        }
    }

    @Override
    public void onFinish() {
        Log.e(AddressAddActivity.TAG, "mGPSFixCountDownTimer: finish");
        // The activity's reference is cleared first because the timer has already run out on its
        // own.
        activity.gpsCountDown = null;
        Location location = activity.getLastLocation();
        if(location != null && location.getAccuracy() < 100.0f){
            Log.e(AddressAddActivity.TAG, "mGPSFixCountDownTimer: has gps location");
            activity.cancelGpsCountDown();
            activity.requestLocationByGps(location);
        } else if(location != null){
            activity.onAddressComplementZipcodeNotKnow();
        } else {
            activity.onAddressComplementZipcodeNotKnow();
        }
        activity.stopLocationUpdates();
        activity.hideLoading();
    }

}

/*
 * TimerTask whose run logs a message and calls fetchOrderStatus on the tracking activity. Under a
 * java.util.Timer, it runs on the timer's background thread.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import java.util.TimerTask;

class PositionRequestTimerTask extends TimerTask {

    final TrackOrderActivity activity;

    PositionRequestTimerTask(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    public void run() {
        Log.d(TrackOrderActivity.TAG, "Running scheduled position request...");
        activity.fetchOrderStatus();
    }
}

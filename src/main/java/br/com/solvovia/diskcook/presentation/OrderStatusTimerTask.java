/*
 * TimerTask whose run logs a message and calls fetchOrderTracking on the tracking activity. Under
 * a java.util.Timer, it runs on the timer's thread.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import java.util.TimerTask;

class OrderStatusTimerTask extends TimerTask {

    final TrackOrderActivity activity;

    OrderStatusTimerTask(TrackOrderActivity trackorderactivity) {
        activity = trackorderactivity;
    }

    public void run() {
        Log.d(TrackOrderActivity.TAG, "Running scheduled order status request...");
        activity.fetchOrderTracking();
    }
}

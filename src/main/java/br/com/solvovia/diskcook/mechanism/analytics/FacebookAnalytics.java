/*
 * Each method only writes a debug log line naming the call, with the activity's simple class name
 * or the order's total where given. A null argument logs as null, and nothing is sent from here.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.miretec.webservice.model.order.Order;

/**
 * Facebook app events. BaseActivity itself activates and deactivates the app logger on resume and pause.
 */
public class FacebookAnalytics {

    private static final String TAG = FacebookAnalytics.class.getSimpleName();

    public static void initialize(Context context) {
        Log.d(TAG, "initialize");
    }

    public static void trackActivityResumed(Activity activity) {
        Log.d(TAG, "resumed " + (activity != null ? activity.getClass().getSimpleName() : null));
    }

    public static void trackActivityPaused(Activity activity) {
        Log.d(TAG, "paused " + (activity != null ? activity.getClass().getSimpleName() : null));
    }

    public static void trackPurchase(Order order) {
        // Only the total is logged; the order's other fields are not read.
        Log.d(TAG, "purchase " + (order != null ? order.getTotalOrderValue() : null));
    }
}

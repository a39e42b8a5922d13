/*
 * One static Tracker, built by initialize from the tracking-id string resource, serves every
 * method, and each send builds one hit with HitBuilders. Calling initialize again replaces the
 * tracker for all later calls.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.content.Context;
import android.util.Log;

import br.com.solvovia.diskcook.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.miretec.webservice.model.order.Order;

/**
 * Google Analytics: screens, events and the e-commerce transaction of an order. Calls before initialize are dropped.
 */
public class GoogleAnalyticsTracker {

    private static final String TAG = GoogleAnalyticsTracker.class.getSimpleName();

    private static Tracker tracker;

    public static void initialize(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.google_analytics_tracking));
    }

    public static void trackScreen(String screenName) {
        if (tracker != null) {
            // The screen name stays set on the tracker, so later event hits carry it too.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void trackEvent(String category, String action) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder(category, action).build());
        }
    }

    public static void trackEventWithLabel(String category, String action, String label) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).build());
        }
    }

    public static void trackEventWithValue(String category, String action, String label, long value) {
        // The value goes as a long, so fractional amounts must be scaled or rounded by the caller.
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder(category, action).setLabel(label).setValue(value).build());
        }
    }

    public static void trackEcommerce(Order order) {
        // Orders without a total are skipped, since the revenue comes from it.
        if (tracker != null && order != null && order.getTotalOrderValue() != null) {
            Log.d(TAG, "trackEcommerce " + order.getNumber());
            tracker.send(new HitBuilders.TransactionBuilder()
                    .setTransactionId(String.valueOf(order.getNumber()))
                    .setRevenue(order.getTotalOrderValue().doubleValue())
                    .setCurrencyCode("BRL")
                    .build());
        }
    }
}

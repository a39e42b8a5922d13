package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics' entry point: hands out trackers. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}

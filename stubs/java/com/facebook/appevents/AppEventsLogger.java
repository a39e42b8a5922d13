package com.facebook.appevents;

import android.content.Context;

/** Stand-in for Facebook app events: counts activations. */
public class AppEventsLogger {
    public static int activations;

    public static void activateApp(Context context) {
        activations++;
    }

    public static void deactivateApp(Context context) {
    }
}

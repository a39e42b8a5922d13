package com.google.android.gms.analytics;

import java.util.Map;

/** Stand-in for a Google Analytics tracker: takes the screen and the hits it is sent. */
public class Tracker {

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}

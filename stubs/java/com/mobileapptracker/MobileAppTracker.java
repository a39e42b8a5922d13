package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the MobileAppTracker (Tune) SDK: takes what it is given. */
public class MobileAppTracker {

    public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        return new MobileAppTracker();
    }

    public void measureEvent(String name) {
    }

    public void measureEvent(MATEvent event) {
    }

    public void setReferralSources(Activity activity) {
    }

    public void measureSession() {
    }
}

package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MobileAppTracker (Tune) SDK: records what it is given. */
public class MobileAppTracker {
    public static MobileAppTracker instance;

    public final String advertiserId, conversionKey;
    public final List<MATEvent> events = new ArrayList<MATEvent>();
    public String referralSource;
    public int sessions;

    private MobileAppTracker(String advertiserId, String conversionKey) {
        this.advertiserId = advertiserId;
        this.conversionKey = conversionKey;
    }

    public static MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        return instance = new MobileAppTracker(advertiserId, conversionKey);
    }

    public void measureEvent(String name) {
        events.add(new MATEvent(name));
    }

    public void measureEvent(MATEvent event) {
        events.add(event);
    }

    public void setReferralSources(Activity activity) {
        referralSource = activity.getCallingPackage();
    }

    public void measureSession() {
        sessions++;
    }
}

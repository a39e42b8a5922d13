package com.mobileapptracker;

/** Stand-in for a MobileAppTracker event. */
public class MATEvent {

    public MATEvent(String name) {
    }

    /**
     * Ignores revenue, unlike the SDK.
     */
    public MATEvent withRevenue(double revenue) {
        return this;
    }

    public MATEvent withCurrencyCode(String currencyCode) {
        return this;
    }
}

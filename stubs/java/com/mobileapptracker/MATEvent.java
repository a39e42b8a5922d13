package com.mobileapptracker;

/** Stand-in for a MobileAppTracker event. */
public class MATEvent {
    public final String name;
    public double revenue;
    public String currencyCode;

    public MATEvent(String name) {
        this.name = name;
    }

    public MATEvent withRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public MATEvent withCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }
}

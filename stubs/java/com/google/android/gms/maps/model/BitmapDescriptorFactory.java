package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps marker image factory. */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}

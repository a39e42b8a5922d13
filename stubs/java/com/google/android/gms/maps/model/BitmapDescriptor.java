package com.google.android.gms.maps.model;

/** Stand-in for a Google Maps marker image. */
public final class BitmapDescriptor {
}

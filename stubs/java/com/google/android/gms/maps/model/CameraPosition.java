package com.google.android.gms.maps.model;

/** Stand-in for a Google Maps camera position. */
public final class CameraPosition {
}

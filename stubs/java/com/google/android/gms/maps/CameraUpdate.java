package com.google.android.gms.maps;

/** Stand-in for a Google Maps camera move. */
public final class CameraUpdate {
}

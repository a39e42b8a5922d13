package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for a Google Maps camera move: the target and zoom it ends at. */
public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

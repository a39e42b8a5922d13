package com.e.a;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the directions client's route request builder; no directions service here: see g. */
public class i {
    public c_2 mode;
    public j listener;
    public LatLng origin;
    public LatLng destination;

    public i a(c_2 mode) {
        this.mode = mode;
        return this;
    }

    public i a(j listener) {
        this.listener = listener;
        return this;
    }

    public i a(LatLng origin, LatLng destination) {
        this.origin = origin;
        this.destination = destination;
        return this;
    }

    public i a(String key) {
        return this;
    }

    public g a() {
        return new g(this);
    }
}

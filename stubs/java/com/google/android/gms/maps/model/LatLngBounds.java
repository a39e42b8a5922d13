package com.google.android.gms.maps.model;

/** Stand-in for Google Maps bounds. */
public final class LatLngBounds {

    public static final class Builder {

        /**
         * Ignores the point, unlike Maps.
         */
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}

package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for a Google Maps marker: keeps what it is given; showInfoWindow builds the view through the map's adapter. */
public final class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    public View infoWindow;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showInfoWindow() {
        infoWindow = map.infoWindowAdapter == null ? null : map.infoWindowAdapter.getInfoWindow(this);
    }
}

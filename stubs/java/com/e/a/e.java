package com.e.a;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** Stand-in for a route from the directions client: its points and duration (s). */
public class e {
    public final List<LatLng> points;
    public final int duration;

    e(List<LatLng> points, int duration) {
        this.points = points;
        this.duration = duration;
    }

    /** Duration text in the service's style: "1 min", "25 mins", "2 hours 15 mins", "1 day 3 hours". */
    public String a() {
        int mins = Math.max(1, Math.round(duration / 60f));
        if (mins < 60) {
            return unit(mins, "min");
        }
        int hours = mins / 60;
        if (hours < 24) {
            return unit(hours, "hour") + (mins % 60 > 0 ? " " + unit(mins % 60, "min") : "");
        }
        return unit(hours / 24, "day") + (hours % 24 > 0 ? " " + unit(hours % 24, "hour") : "");
    }

    /** The route's points, from origin to destination. */
    public List<LatLng> b() {
        return points;
    }

    private static String unit(int n, String name) {
        return n + " " + name + (n == 1 ? "" : "s");
    }
}

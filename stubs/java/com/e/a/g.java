package com.e.a;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the directions client's route task: the route is the straight line between the given points
 * (a point every ~100 m), its duration the distance at the travel mode's mean speed. Start is reported at
 * once, the result later on the main thread.
 */
public class g {
    private final i request;

    g(i request) {
        this.request = request;
    }

    public void execute() {
        final j listener = request.listener;
        listener.a();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                LatLng from = request.origin, to = request.destination;
                if (from == null || to == null) {
                    listener.a(new f("origin and destination are required"));
                    return;
                }
                float[] meters = new float[1];
                Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, meters);
                int steps = Math.max(1, Math.min(50, (int) (meters[0] / 100)));
                List<LatLng> points = new ArrayList<LatLng>();
                for (int s = 0; s <= steps; s++) {
                    double t = (double) s / steps;
                    points.add(new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                            from.longitude + (to.longitude - from.longitude) * t));
                }
                c_2 mode = request.mode == null ? c_2.DRIVING : request.mode;
                ArrayList<e> routes = new ArrayList<e>();
                routes.add(new e(points, (int) Math.round(meters[0] / (mode.kmPerHour / 3.6))));
                listener.a(routes, 0);
            }
        });
    }
}

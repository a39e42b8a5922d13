package br.com.solvovia.diskcook.mechanism;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * The point at a fraction of a path's length, moving linearly along each segment. Lengths are
 * measured on a local flat projection, which is enough for a delivery route.
 */
public class GeoPathInterpolator
{

    public LatLng interpolate(float fraction, List<LatLng> path)
    {
        double[] lengths = new double[path.size()];
        for (int i = 1; i < path.size(); i++)
        {
            lengths[i] = lengths[i - 1] + distance(path.get(i - 1), path.get(i));
        }
        double target = lengths[lengths.length - 1] * Math.max(0f, Math.min(1f, fraction));
        for (int i = 1; i < path.size(); i++)
        {
            if (target <= lengths[i] && lengths[i] > lengths[i - 1])
            {
                double t = (target - lengths[i - 1]) / (lengths[i] - lengths[i - 1]);
                LatLng from = path.get(i - 1);
                LatLng to = path.get(i);
                return new LatLng(from.latitude + (to.latitude - from.latitude) * t, from.longitude + (to.longitude - from.longitude) * t);
            }
        }
        return path.get(path.size() - 1);
    }

    private static double distance(LatLng a, LatLng b)
    {
        double dx = (b.longitude - a.longitude) * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        double dy = b.latitude - a.latitude;
        return Math.sqrt(dx * dx + dy * dy);
    }
}

/*
 * Runs one ValueAnimator per call, from 0 to 1 over three seconds; each frame's fraction goes
 * through the interpolator to a point on the route path, and the marker moves there. Started
 * animators stay in a list until they end, so cancel can stop them all.
 */
package br.com.solvovia.diskcook.mechanism;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a map marker along a route's path (on the main thread) and tells the callback when it
 * arrives or is cancelled.
 */
public class MarkerAnimator
{

    private static final long DURATION_MILLIS = 3000;
    private final List<ValueAnimator> running = new ArrayList<>();

    public void animateMarker(final Marker marker, com.e.a.e route, final GeoPathInterpolator interpolator, final AnimationCallback callback)
    {
        // A missing or empty path starts nothing, and the callback is never called.
        final List<LatLng> path = route.b();
        if (path == null || path.isEmpty())
        {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                marker.setPosition(interpolator.interpolate(animation.getAnimatedFraction(), path));
            }
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a cancelled
            // run from also reporting completion.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation)
            {
                cancelled = true;
                callback.onCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Removed on every end, cancelled or not, so the list holds only running
                // animators.
                running.remove(animator);
                if (!cancelled)
                {
                    callback.onComplete();
                    callback.onAnimationEnd();
                }
            }
        });
        running.add(animator);
        animator.start();
    }

    public void cancel()
    {
        // A copy is iterated because each cancel ends the animator, and its end listener removes
        // it from running.
        for (ValueAnimator animator : new ArrayList<>(running))
        {
            animator.cancel();
        }
        running.clear();
    }
}

package br.com.solvovia.diskcook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start command (README "Start"): runs the app from its launcher intent under Robolectric, with the server's
 * replacement on 127.0.0.1:8765 and the device's GPS in the seed city, and prints each screen it reaches (a tall screen,
 * so that a whole list shows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        backend.BackendServer server = backend.BackendServer.start(8765);
        try {
            Context context = AppRunner.context();
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(-23.561);
            fix.setLongitude(-46.656);
            fix.setAccuracy(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

            Intent intent = AppRunner.launcherIntent();
            for (int screen = 0; intent != null && screen < 5; screen++) {
                Activity activity = AppRunner.start(intent);
                settle(activity);
                System.out.println("== " + AppRunner.describe(activity));
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    System.out.println("   dialog: " + AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
                }
                if (activity instanceof br.com.solvovia.diskcook.presentation.MainPrimeActivity) {
                    // The list opens grouped by cuisine; its display-mode action lists the restaurants.
                    shadowOf(activity).clickMenuItem(R.id.action_menu_display_mode);
                    settle(activity);
                    System.out.println("== " + AppRunner.describe(activity));
                }
                intent = AppRunner.nextStarted(activity, 2000);
            }
        } finally {
            server.stop();
        }
    }

    /** Waits until the screen's texts stop changing (its requests answered, its timers run). */
    private static void settle(Activity activity) throws Exception {
        final List<?>[] last = {null};
        final long[] since = {System.currentTimeMillis()};
        AppRunner.waitFor(() -> {
            if (activity.isFinishing()) {
                return true;
            }
            List<String> now = AppRunner.texts(activity.getWindow().getDecorView());
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        }, 20000);
    }
}

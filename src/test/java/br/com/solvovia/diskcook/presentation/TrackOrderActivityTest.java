/*
 * Checks the order tracking screen while an order is out for delivery. The test places an order,
 * moves the server clock past preparation and starts the activity with that order. It then reads
 * the map's markers: customer first, then driver, with the driver's info window showing the
 * minutes left. A second poll, one server minute later, must take exactly one minute off that
 * text.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.miretec.webservice.model.order.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrackOrderActivityTest extends AppTestBase {

    private ActivityController<TrackOrderActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop();
        }
    }

    @Test
    public void driverOnTheWayIsPlacedWithTheTimeLeft() throws Exception {
        signIn("rastreio@example.com");
        // An order for a signed-in account, delivered to an address built by place from the base
        // class.
        Order order = placeOrder(1, "101", place(5, 300));
        // Past the restaurant's 25 minutes of preparation: the order is out for delivery.
        server.advanceClock(26 * 60000L);

        // The order travels to the screen in the intent's "order" extra.
        Intent track = new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class).putExtra("order", order);
        controller = Robolectric.buildActivity(TrackOrderActivity.class, track).setup();
        TrackOrderActivity activity = controller.get();
        // One-element array so the map callback can hand the map back to the test.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.tracking_map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Waits for both markers and for the driver's info window, which holds the time left.
        await("driver with time left", () -> map[0] != null && map[0].markers.size() == 2 && map[0].markers.get(1).infoWindow != null);

        assertEquals(activity.getString(R.string.order_status_sending_delivery), activity.getSupportActionBar().getTitle());
        Marker customer = map[0].markers.get(0), driver = map[0].markers.get(1);
        // Only the longitude is compared below.
        LatLng restaurant = new LatLng(-23.561, -46.656);
        // Between the restaurant and the customer, neither at one nor at the other.
        assertTrue(driver.getPosition().longitude < restaurant.longitude && driver.getPosition().longitude > customer.getPosition().longitude);
        String left = ((TextView) driver.infoWindow.findViewById(R.id.map_balloon_info_text)).getText().toString();
        // The text must be a whole number followed by " minutos."; on failure the assertion
        // message shows the actual text.
        assertTrue(left, left.matches("\\d+ minutos\\."));

        // At the next poll, a minute on, the driver's "1 min" leg takes one minute off.
        final String aMinuteLess = (Integer.parseInt(left.split(" ")[0]) - 1) + " minutos.";
        server.advanceClock(60000L);
        // Polls at once instead of waiting for the screen's own timer.
        activity.fetchOrderTracking();
        await(aMinuteLess, () -> ((TextView) driver.infoWindow.findViewById(R.id.map_balloon_info_text)).getText().toString().equals(aMinuteLess));
    }
}

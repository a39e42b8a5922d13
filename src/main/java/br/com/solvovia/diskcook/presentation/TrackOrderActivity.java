/*
 * Shows the tracking of one order on a Google Map. Every 10 seconds a timer refreshes the order
 * status. checkOrderStatus maps the first restaurant order's status code to preparing, sending or
 * arrived, and updateStatus applies that state to the toolbar colors and title, the info header
 * and the driver marker. A second timer, running only while sending, requests order tracking.
 * Driver marker creation depends on both the map and the status, which can arrive in either order.
 * a(ArrayList, int) turns a received list into day/hour/minute totals shown as the driver marker's
 * title. onStop stops both timers and onResume restarts them.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.AnimationCallback;
import br.com.solvovia.diskcook.mechanism.GeoPathInterpolator;
import br.com.solvovia.diskcook.mechanism.MarkerAnimator;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.MapInfoWindowAdapter;
import br.com.solvovia.diskcook.utils.ConfigPreferences;
import br.com.solvovia.diskcook.utils.OrderStatus;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.request.ServiceRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays the tracking of the order, if the restaurant support tracking.
 * Displays the google map returning the driver position in the tracking timer
 */
public class TrackOrderActivity extends BaseActivity implements com.e.a.j, OnMapReadyCallback {

    static final String TAG = TrackOrderActivity.class.getSimpleName();
    /**
     * The last status code that checkOrderStatus acted on. A repeated code is skipped, and
     * unrecognized codes never replace it.
     */
    private String lastStatusCode;
    /**
     * Null until onMapReady, and every marker or camera method returns early while it is null.
     */
    private GoogleMap map;
    /**
     * customerMarker exists only if the order carries an address location. driverMarker is created
     * once by setDriverMarkerIcon; later calls only change its icon.
     */
    private Marker customerMarker, driverMarker;
    /**
     * Set from the "order" intent extra in onCreate. Both fetch methods read its number.
     */
    Order order;
    /**
     * Null until checkOrderStatus recognizes a code. onMapReady, onResume and the back and up
     * handlers branch on it.
     */
    private OrderStatus trackingStatus;
    /**
     * Position used for the driver. On arrival it is overwritten with the customer address.
     * requestDrivingRoute uses it as the destination once a first route list has been parsed.
     */
    Location driverLocation;

    @Bind(R.id.info_head) protected LinearLayout infoHead;
    @Bind(R.id.readjust_map_button) protected ImageView mAdjustCameraButton;

    /**
     * Each timer field is null while stopped. The start methods create a timer only when the field
     * is null, so repeated starts never stack schedules.
     */
    private Timer trackingTimer, refreshTimer;

    /**
     * Days, hours and minutes at indexes 0 to 2. While it is null, requestDrivingRoute aims at the
     * customer address instead of driverLocation.
     */
    private int[] routeDurations;
    /**
     * Created on the first route list received after routeDurations has been set.
     */
    private MarkerAnimator mRouteDrawer;
    /**
     * Handed to every marker animation and ignores its end.
     */
    private AnimationCallback mRouteListener = new AnimationCallback() {
        @Override
        public void onAnimationEnd() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        ButterKnife.bind(this); //Injection of all bindings with Butterknife library

        setupToolbar();

        // Must be read before startRefreshTimer below, since the first status fetch runs at once
        // and reads order.getNumber().
        order = (Order) getIntent().getSerializableExtra("order");

        // Only asks the map fragment for its map asynchronously. onMapReady runs later, so markers
        // cannot be created in onCreate.
        showLogoutDialog();

        // Zero initial delay, so the first status fetch starts right away on the timer's
        // background thread.
        startRefreshTimer();

        // mAdjustCameraButton is null until ButterKnife.bind has run, which is why this follows
        // it.
        mAdjustCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fitMapBounds();
            }
        });

        AnalyticsTracker.trackPage(this, "Mapa");
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        });

        // Returning true consumes the tap, so the map skips its default marker behavior of
        // centering the camera and opening the info window.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        map.setInfoWindowAdapter(new MapInfoWindowAdapter(this));

        // The customer marker exists only when the order carries an address location, and
        // fitMapBounds includes it only when present.
        if (order != null && order.getAddress() != null && order.getAddress().getLocation() != null) {

            com.miretec.webservice.model.location.Location location = order.getAddress().getLocation();

            // Lat and lon are converted through their string form, so a non-numeric toString makes
            // Double.valueOf throw NumberFormatException.
            LatLng customerLatLng = new LatLng(
                    Double.valueOf(location.getLat().toString()),
                    Double.valueOf(location.getLon().toString())
            );

            // An anchor of (0.5, 1.0) puts the bottom center of the icon on the position.
            customerMarker = map.addMarker(new MarkerOptions()
                            .position(customerLatLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_destino))
                            .anchor(0.5f, 1.0f)
                            .title(getString(R.string.customer_marker_title))
            );
        }

        // A preparing status applied before the map was ready could not create the driver marker.
        if (OrderStatus.PREPARING.equals(trackingStatus))
            setDriverMarkerIcon(R.drawable.ic_map_preparing);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing while the timer from onCreate still runs, and restarts polling after onStop
        // cleared it.
        startRefreshTimer();

        // Tracking restarts only in the sending state; preparing and arrived orders need no
        // tracking requests.
        if (OrderStatus.SENDING.equals(trackingStatus))
            startTrackingTimer();
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close);
    }

    /**
     * Show the MapFragment for touch the google map object instance
     */
    private void showLogoutDialog(){
        // The layout must contain a MapFragment with id tracking_map, or the cast or the call
        // fails.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.tracking_map);
        mapFragment.getMapAsync(TrackOrderActivity.this);

    }

    private long getTrackingPollingInterval() {
        // The config value is in milliseconds. Without it the period is 60000 ms, one minute. A
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        if (ConfigPreferences.getStringConfig(this, "MOBILE.ANDROID.TRACKING_POOLING_TIMER", null) != null) {
            Long interval = Long.valueOf(ConfigPreferences.getStringConfig(this, "MOBILE.ANDROID.TRACKING_POOLING_TIMER", null));
            return interval;
        } else {
            return 60000l;
        }
    }

    private long getRouteRefreshInterval(){
        // Fixed 10000 ms period used by the status refresh timer.
        return 10000l;
    }

    /**
     * Update the status of the order on the tracking order map
     */
    private void updateStatus(OrderStatus status)
    {
        // Stored before the UI work, so onMapReady can re-apply the preparing icon if the map was
        // not ready yet.
        trackingStatus = status;
        switch (status) {
            case PREPARING:
                setActionBarColors(
                        ContextCompat.getColor(this, R.color.status_action_bar_preparing),
                        ContextCompat.getColor(this, R.color.status_action_bar_preparing_dark)
                );
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(R.string.order_status_preparing);
                infoHead.setVisibility(View.VISIBLE);
                // Creates the driver marker only if the map is ready; otherwise onMapReady does it
                // later.
                setDriverMarkerIcon(R.drawable.ic_map_preparing);
                break;
            case SENDING:
                setActionBarColors(
                        ContextCompat.getColor(this, R.color.status_action_bar_sending),
                        ContextCompat.getColor(this, R.color.status_action_bar_sending_dark)
                );
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(R.string.order_status_sending_delivery);
                // The sending state leaves the marker icon as it was.
                infoHead.setVisibility(View.GONE);
                break;
            case ARRIVED:
                setActionBarColors(
                        ContextCompat.getColor(this, R.color.status_action_bar_arrived),
                        ContextCompat.getColor(this, R.color.status_action_bar_arrived_dark)
                );
                if (getSupportActionBar() != null)
                    getSupportActionBar().setTitle(R.string.order_status_arrived);

                // place the driver location at the customer address
                com.miretec.webservice.model.location.Location location = order.getAddress().getLocation();
                // Created on first use. Only its latitude and longitude are read later.
                if (driverLocation == null)
                    driverLocation = new Location("DRIVER-LOCATION");

                driverLocation.setLatitude(Double.valueOf(location.getLat().toString()));
                driverLocation.setLongitude(Double.valueOf(location.getLon().toString()));

                infoHead.setVisibility(View.GONE);
                setDriverMarkerIcon(R.drawable.ic_map_check);

                // Here driverLocation equals the customer address, so the route goes from the
                // marker's current position to the address.
                requestDrivingRoute();
                break;
        }
    }

    /**
     * Parse the status information of the first restaurant order.
     * Check the status code to define if the order is on preparing status or on sending status.
     */
    final void checkOrderStatus()
    {
        if (order == null || order.getNumber() == null || order.getRestaurantOrder() == null ||
                order.getRestaurantOrder().isEmpty() ||
                order.getRestaurantOrder().get(0).getRestaurant() == null ||
                order.getRestaurantOrder().get(0).getStatus() == null ||
                order.getRestaurantOrder().get(0).getStatus().size() <= 0)
            return;

        // Only the first status entry of the first restaurant order counts. Codes that match none
        // of the groups below change nothing and are checked again on the next poll.
        String statusCode = order.getRestaurantOrder().get(0).getStatus().get(0).getCode();

        // Example: two polls both returning "CFM". The second returns here, so updateStatus runs
        // once for each distinct code.
        if (lastStatusCode != null && statusCode.equals(lastStatusCode))
            return;

        Boolean supportsOrderTracking = order.getRestaurantOrder().get(0).getRestaurant().getSupportsOrderTracking();

        // Returns before lastStatusCode is set, so the same code is re-evaluated if tracking
        // support appears later.
        if (supportsOrderTracking == null || !supportsOrderTracking)
            return;

        // Verifica que status o pedido se encontra (em preparo ou em entrega)
        if (statusCode.equals("DPC") ||
                statusCode.equals("NRE") ||
                statusCode.equals("CFM") ||
                statusCode.equals("COL") ||
                statusCode.equals("COL2")) {

            lastStatusCode = statusCode;
            updateStatus(OrderStatus.PREPARING);
        } else if (statusCode.equals("DCL")) {

            lastStatusCode = statusCode;
            // Started before updateStatus; startTrackingTimer ignores the call if a tracking timer
            // already exists.
            startTrackingTimer();
            updateStatus(OrderStatus.SENDING);
        } else if (statusCode.equals("NCL") ||
                statusCode.equals("CON")) {

            lastStatusCode = statusCode;
            // Both timers stop before the arrived UI is applied, so no further fetches are
            // scheduled until onResume.
            stopRefreshTimer();
            stopTrackingTimer();
            updateStatus(OrderStatus.ARRIVED);
        }
    }

    private void setActionBarColors(int background, int statusBar)
    {
        toolbar.setBackgroundColor(background);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // color.
        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().setStatusBarColor(statusBar);
        }
    }

    /**
     * Creates the driver marker once, at the restaurant or at driverLocation if set. Later calls
     * only swap the icon and keep the position. Does nothing while map is null.
     */
    void setDriverMarkerIcon(int bitmapResource)
    {
        if (map == null)
            return;
        LatLng from;
        if (driverMarker == null) {

            // Needs the first restaurant order's restaurant address with a location. It is read
            // even when driverLocation then replaces it.
            com.miretec.webservice.model.location.Location location = order.getRestaurantOrder().get(0).getRestaurant().getAddress().getLocation();
            from = new LatLng(
                    Double.valueOf(location.getLat().toString()),
                    Double.valueOf(location.getLon().toString())
            );

            if(driverLocation != null)
                from = new LatLng(
                        driverLocation.getLatitude(),
                        driverLocation.getLongitude()
                );

            driverMarker = map.addMarker(new MarkerOptions()
                    .position(from)
                    .icon(BitmapDescriptorFactory.fromResource(bitmapResource))
                    .anchor(0.5f, 1.0f)
                    .title(getString(R.string.driver_marker_title)));
        } else {
            driverMarker.setIcon(BitmapDescriptorFactory.fromResource(bitmapResource));
        }

        // Refits the camera after every marker creation or icon change, so both markers stay in
        // view.
        fitMapBounds();
    }

    final void fitMapBounds()
    {
        // Nothing to fit before the map is ready or while neither marker exists.
        if (map == null || (customerMarker == null && driverMarker == null))
            return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // customerMarker is included only when it exists.
        if (customerMarker != null)
            builder.include(customerMarker.getPosition());
        if (driverMarker != null) {
            builder.include(driverMarker.getPosition());
        }

        // With only one marker the bounds collapse to that single point.
        LatLngBounds bounds = builder.build();

        // 170 is the padding in pixels that newLatLngBounds keeps around the bounds.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 170));
    }

    final void fetchOrderStatus()
    {
        // Runs on the refresh timer's thread. OrderStatusResponseListener receives the result.
        ServiceRequest request = getWebClient().requestOrderStatus(order.getNumber());
        request.setListener(new OrderStatusResponseListener(this));
        request.execute();
    }

    final void fetchOrderTracking()
    {
        // Runs on the tracking timer's thread. DriverLocationResponseListener receives the result.
        ServiceRequest request = getWebClient().requestOrderTracking(order.getNumber());
        request.setListener(new DriverLocationResponseListener(this));
        request.execute();
    }

    final void requestDrivingRoute()
    {
        // driverMarker and driverLocation must both be set, because both are read before any
        // check.
        LatLng origin= driverMarker.getPosition();
        LatLng dest = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());

        if(routeDurations == null){ //Create the point for when the route is never sent
            com.miretec.webservice.model.location.Location location = order.getAddress().getLocation();
            dest = new LatLng(
                    Double.valueOf(location.getLat().toString()),
                    Double.valueOf(location.getLon().toString())
            );
        }


        // distanceBetween writes the distance in meters into result[0].
        float[] result = new float[1];
        Location.distanceBetween(origin.latitude, origin.longitude, dest.latitude, dest.longitude, result);
        // Skips the request when origin and destination are within 5 meters, as when the marker
        // already sits on the address.
        if(result[0] > 5) {
            new com.e.a.i().a(
                    com.e.a.c_2.DRIVING)
                    .a(TrackOrderActivity.this)
                    .a(origin, dest)
                    .a(getString(R.string.google_maps_geo_api_key))
                    .a()
                    .execute();
        }
    }

    private void startTrackingTimer()
    {
        if (trackingTimer == null) {
            trackingTimer = new Timer();

            // The first fetch runs immediately, then every getTrackingPollingInterval() ms, for
            // example 60000 without config.
            trackingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fetchOrderTracking();
                }
            }, 0, getTrackingPollingInterval());
        }
    }

    private void startRefreshTimer()
    {
        if(refreshTimer == null){
            refreshTimer = new Timer();

            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fetchOrderStatus();
                }
            }, 0, getRouteRefreshInterval());
        }
    }

    private void stopTrackingTimer()
    {
        if (trackingTimer != null) {
            // A cancelled Timer cannot take new tasks, so the field is cleared and
            // startTrackingTimer builds a fresh one.
            trackingTimer.cancel();
            trackingTimer.purge();
            trackingTimer = null;
        }
    }

    private void stopRefreshTimer(){
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Sums the parsed units over all elements. Example: "1 day 3 hours 20 mins " gives {1, 3, 20}.
     * Two elements "25 mins " and "10 mins " give {0, 0, 35}.
     */
    private int[] parseRouteDurations(ArrayList<com.e.a.e> pRoutes){
        List<String> stringBuffer = new ArrayList<>();
        int[] timeData = {0, 0, 0};

        for (com.e.a.e route : pRoutes) {
            // A trailing blank lets the last unit match its singular form ("1 min ").
            stringBuffer.add(route.a() + " ");
        }

        for (String duration : stringBuffer){
            // "day " (singular) counts as one. Otherwise the number before " days" is parsed from
            // the start of the string.
            if (duration.contains("day ")){
                timeData[0]++;
            } else if (duration.contains("days")){
                timeData[0] += Integer.valueOf(duration.substring(0, duration.indexOf(" days")));
            }

            if (duration.contains("hour ")){
                timeData[1]++;
            } else if (duration.contains("hours")){
                // An index of at most 3 means the number leads the string, as in "12 hours".
                // Otherwise it is cut from after the preceding day part, e.g. "1 day 3 hours"
                // gives 3.
                if(duration.indexOf(" hours") <= 3){
                    timeData[1] += Integer.valueOf(duration.substring(0, duration.indexOf(" hours")));
                } else {
                    if(duration.contains("days")){
                        timeData[1] += Integer.valueOf(duration.substring(duration.lastIndexOf("days ") + 5, duration.indexOf(" hours")));//Remove the previous values to not stack
                    } else {
                        timeData[1] += Integer.valueOf(duration.substring(duration.lastIndexOf("day ") + 4, duration.indexOf(" hours")));//Remove the previous values to not stack
                    }

                }
            }

            if (duration.contains("min ")){
                timeData[2]++;
            } else if (duration.contains("mins")){
                // Same scheme for minutes. Example: in "2 hours 5 mins" the text between "hours "
                // and " mins" gives 5.
                if(duration.indexOf(" mins") <=3){
                    timeData[2] += Integer.valueOf(duration.substring(0, duration.indexOf(" mins")));
                } else {
                    if(duration.contains("hours")){
                        timeData[2] += Integer.valueOf(duration.substring(duration.indexOf("hours ") + 6, duration.indexOf(" mins")));
                    } else {
                        timeData[2] += Integer.valueOf(duration.substring(duration.indexOf("hour ") + 5, duration.indexOf(" mins")));
                    }
                }
            }

        }

        return timeData;
    }

    /**
     * Picks the Portuguese wording by which units are non-zero. Examples: {0, 1, 5} gives "1 horas
     * 5 minutos.", {2, 0, 0} gives "2 dias." and {0, 0, 0} gives an empty string.
     */
    private String formatDuration(int[] pArray){
        String data = pArray[0] + " days " + pArray[1] + " hours " +  pArray[2] + " mins.";
        if(pArray[0] > 0){
            if(pArray[1] > 0){
                if(pArray[2] > 0){
                    data = pArray[0] + " dias " + pArray[1] + " horas " + pArray[2] + " minutos.";
                } else {
                    data = pArray[0] + " dias " + pArray[1] + " horas.";
                }
            } else if(pArray[2] > 0){
                data = pArray[0] + " dias " + pArray[2] + " minutos.";
            } else {
                data = pArray[0] + " dias.";
            }
        } else if(pArray[1] > 0){
            if(pArray[2] > 0){
                data = pArray[1] + " horas " + pArray[2] + " minutos.";
            } else {
                data = pArray[1] + " horas";
            }
        } else if(pArray[2] > 0){
            data = pArray[2] + " minutos.";
        } else {
            data = "";
        }

        return data;
    }

    /**
     * routeDurations must be non-null. Each unit is the absolute difference, e.g. {0, 0, 30}
     * against {0, 0, 25} gives {0, 0, 5}.
     */
    public int [] calculateDurationDifference(int[] newRouteArray){
        int[] durationStack = { 0, 0, 0 };

        durationStack[0] = Math.abs(routeDurations[0] - newRouteArray[0]);
        durationStack[1] = Math.abs(routeDurations[1] - newRouteArray[1]);
        durationStack[2] = Math.abs(routeDurations[2] - newRouteArray[2]);

        Log.d(TAG, "Substract result : " + durationStack[0] + durationStack[1] + durationStack[2]);

        return durationStack;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(com.e.a.f status) {

    }

    /**
     * The first list only records its parsed totals. Each later one stores the difference from the
     * previous totals and animates driverMarker once per element with a GeoPathInterpolator. In
     * both cases the formatted result becomes the marker's title and its info window opens.
     */
    @Override
    public void a(ArrayList<com.e.a.e> routes, int type) {
        Log.d(TAG, "Route request success");

        if (routeDurations == null){
            routeDurations = parseRouteDurations(routes);
        } else {
            routeDurations = calculateDurationDifference(parseRouteDurations(routes));

            if (mRouteDrawer == null) {
                mRouteDrawer = new MarkerAnimator();
            }

            for (com.e.a.e route : routes) {
                mRouteDrawer.animateMarker(driverMarker, route, new
                        GeoPathInterpolator(), mRouteListener);
            }
        }

        // driverMarker must exist here, since it is not null-checked.
        driverMarker.setTitle(formatDuration(routeDurations));
        driverMarker.showInfoWindow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the close icon, finishes the activity. Only in the sending
        // state is the driver marker position returned as "latitude" and "longitude" extras with
        // RESULT_OK.
        if (OrderStatus.SENDING.equals(trackingStatus)) {
            Intent data = new Intent();
            data.putExtra("latitude", driverMarker.getPosition().latitude);
            data.putExtra("longitude", driverMarker.getPosition().longitude);
            setResult(RESULT_OK, data);
        }

        supportFinishAfterTransition();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as the up button before the default back handling.
        if (OrderStatus.SENDING.equals(trackingStatus)) {
            Intent data = new Intent();
            data.putExtra("latitude", driverMarker.getPosition().latitude);
            data.putExtra("longitude", driverMarker.getPosition().longitude);
            setResult(RESULT_OK, data);
        }

        super.onBackPressed();
        supportFinishAfterTransition();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both timers stop while the activity is not visible. onResume restarts the refresh timer,
        // and the tracking timer only while sending.
        stopTrackingTimer();
        stopRefreshTimer();
    }
}

/*
 * Shows a card for the newest order in a list and walks it through requesting, approved,
 * preparing, sending, arrived or canceled states, switching title, colors, image, buttons and an
 * optional map to match. setOrders keeps only the first order, resets everything when its number
 * changes and starts a 10-second status poll. The timer tasks and request listeners it creates
 * each receive this card, and updateStatusFromCode maps the first restaurant order's status code
 * to a state only when that code differs from the last one applied. Whether the restaurant
 * supports order tracking decides which code table applies and whether the map is shown. In the
 * sending state a second timer runs for the driver position, and marker work waits for onMapReady.
 */
package br.com.solvovia.diskcook.presentation.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.IntentHandler;
import br.com.solvovia.diskcook.mechanism.AnimationCallback;
import br.com.solvovia.diskcook.mechanism.GeoPathInterpolator;
import br.com.solvovia.diskcook.mechanism.MarkerAnimator;
import br.com.solvovia.diskcook.presentation.BaseActivity;
import br.com.solvovia.diskcook.utils.ConfigPreferences;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.OrderAgeCalculator;
import br.com.solvovia.diskcook.utils.OrderStatus;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CardOrderStatus extends BaseCardLayout implements com.e.a.j, OnMapReadyCallback {
    static final String TAG = CardOrderStatus.class.getSimpleName();

    /**
     * These fields are filled by CardOrderStatus$$ViewBinder during init. They must stay
     * non-private so the generated binder can assign them directly.
     */
    @Bind(R.id.card_order_status_order_time) protected TextView mOrderTime;
    @Bind(R.id.card_order_status_restaurant_name) protected TextView mRestaurantName;
    @Bind(R.id.card_order_status_order_details) protected TextView mOrderDetails;
    @Bind(R.id.card_order_status_title) protected TextView mCardTitle;
    @Bind(R.id.card_order_status_restaurant_logo) protected ImageView mRestaurantLogo;
    @Bind(R.id.card_order_status_map_container) protected ViewGroup mMapContainer;
    @Bind(R.id.card_order_status_requesting_container) protected ViewGroup mRequestingContainer;
    @Bind(R.id.card_order_status_controls_container) protected ViewGroup mControlsContainer;
    @Bind(R.id.card_order_status_info_container) protected ViewGroup mOrderInfoContainer;
    @Bind(R.id.card_order_status_details_button) protected TextView mBtnOrderDetails;
    @Bind(R.id.card_order_status_track_button) protected TextView mBtnOrderTrack;
    @Bind(R.id.card_order_status_image) protected ImageView mStatusImage;

    /**
     * Stored by setOrders when a new order arrives; invalidate leaves it in place.
     */
    OrderActionListener statusListener;
    /**
     * Holds only the first order of the list given to setOrders. It is null after invalidate,
     * which makes the next setOrders treat any order as new.
     */
    Order order;
    /**
     * Assigned first thing in updateStatus and read by resumeTimers to decide which timers to
     * restart.
     */
    private OrderStatus status;
    /**
     * Holds the last code that mapped to a state, so a poll returning the same code changes
     * nothing. Codes with no mapping never reach this field and are rechecked on every update.
     */
    private String lastStatusCode;
    private GoogleMap map;
    /**
     * Each timer field is null while that timer is not running. A cancelled java.util.Timer cannot
     * be rescheduled, so the stop methods drop the reference and the start methods build a new
     * Timer.
     */
    private Timer pollTimer;
    private Timer trackingTimer;
    /**
     * When set, it replaces the restaurant address as the marker position in updateDriverMarker
     * and serves as the destination in redrawRoute.
     */
    Location driverLocation;
    private Marker driverMarker;
    /**
     * Drawable resource for the marker, chosen per state in updateStatus.
     */
    private int markerIcon;
    /**
     * Created on the first route result and reused after that; cancelRoute stops it.
     */
    private MarkerAnimator routeDrawer;
    private AnimationCallback routeCallback = new StatusCallbackListener(this);
    /**
     * mainHandler always posts to the main thread. uiHandler is bound to the looper of whichever
     * thread ran init; setOrders uses it for the delayed refresh after payment.
     */
    Handler mainHandler;
    private Handler uiHandler;


    /**
     * Every constructor runs the matching superclass constructor and then init, so views and
     * handlers are ready after any of them.
     */
    public CardOrderStatus(Context context) {
        super(context);
        init(context);
    }

    public CardOrderStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardOrderStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this card as root attaches the layout directly under it. ButterKnife.bind
     * must run before the click listeners are set, because the button fields are null until then.
     */
    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_user_area_card_order_status_container, this);
        ButterKnife.bind(this, rootView);

        mainHandler = new Handler(Looper.getMainLooper());
        uiHandler = new Handler();

        // Each listener is given this card; the details button and the track button get different
        // listener classes.
        mBtnOrderDetails.setOnClickListener(new OrderStatusClickListener(this));
        mBtnOrderTrack.setOnClickListener(new OrderStatusRetryClickListener(this));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map stays null until this callback fires. updateDriverMarker does nothing until then;
        // moveCameraToDriver dereferences it unchecked, so it assumes the map is ready.
        map = googleMap;
    }

    /**
     * Does nothing until a route result has created routeDrawer.
     */
    final void cancelRoute() {
        if (routeDrawer != null) {
            routeDrawer.cancel();
        }
    }

    /**
     * Only an Activity context can reach the fragment manager; with any other context map stays
     * null and all marker calls stay no-ops. The map fragment must exist in the activity under
     * card_order_status_map, and getMapAsync later calls onMapReady on this card.
     */
    private void initMap() {
        if (getContext() instanceof Activity) {
            MapFragment mapFragment = (MapFragment) ((Activity) getContext()).getFragmentManager()
                    .findFragmentById(R.id.card_order_status_map);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Besides requesting a redraw, resets the card to an empty order: both timers are stopped, and
     * the order, status code, driver location and marker are cleared. map.clear removes the marker
     * from the map, matching driverMarker being nulled, so updateDriverMarker creates a new one.
     * status, markerIcon, routeDrawer and statusListener are kept.
     */
    @Override
    public void invalidate() {
        super.invalidate();

        stopPolling();
        stopTracking();

        order = null;
        lastStatusCode = null;
        pollTimer = null;
        trackingTimer = null;
        driverLocation = null;
        driverMarker = null;

        if (map != null) {
            map.clear();
        }
    }

    /**
     * The list parameter shadows the field, hence this.order for the field. Age check example: an
     * order five hours old gives getHoursSince 5, which is greater than 4, so the card is hidden.
     * At exactly 4 hours the card still shows.
     */
    public void setOrders(List<Order> order, OrderActionListener statusListener) {
        if (order == null || order.isEmpty() || OrderAgeCalculator.getHoursSince(order.get(0)) > 4) {
            setVisibility(GONE);
        } else {
            // A different number, or no current order, counts as a new order: state is reset, the
            // map is requested again and the card starts in REQUESTING. The same number only
            // restarts the timers and keeps the state already shown.
            if (this.order == null || !this.order.getNumber().equals(order.get(0).getNumber())) {
                invalidate();
                this.statusListener = statusListener;
                this.order = order.get(0);
                initMap();
                updateStatus(OrderStatus.REQUESTING);

                // When the intent-from-payment flag is set, polling is not started here. Instead
                // StatusRefreshRunnable is posted once, to run after 10000 ms.
                boolean hasReceivedFromPayment
                        = IntentHandler.hasFlag("intent-from-payment");
                if(hasReceivedFromPayment) {
                    uiHandler.postDelayed(new StatusRefreshRunnable(this), 10000);
                }else{
                    startPolling();
                }
            } else {
                // This runs before setVisibility(VISIBLE) below, so a card that was hidden until
                // now restarts no timers here.
                resumeTimers();
            }
            setVisibility(VISIBLE);
        }
    }

    /**
     * The first run is immediate (delay 0), then it repeats every getStatusPollInterval ms on the
     * Timer's own thread, not the UI thread. Calling this again while a timer is running does
     * nothing.
     */
    final void startPolling() {
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new StatusUpdateTask(this), 0, getStatusPollInterval());
        }
    }

    /**
     * purge removes the cancelled task from the queue. Nulling the field lets startPolling build a
     * fresh Timer later.
     */
    private void stopPolling() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
            pollTimer = null;
        }
    }

    /**
     * Same pattern as startPolling, but with PositionUpdateTask and the configurable tracking
     * interval, which is 60000 ms by default.
     */
    private void startTracking() {
        if (trackingTimer == null) {
            trackingTimer = new Timer();
            trackingTimer.schedule(new PositionUpdateTask(this), 0, getTrackingPollInterval());
        }
    }

    private void stopTracking() {
        if (trackingTimer != null) {
            trackingTimer.cancel();
            trackingTimer.purge();
            trackingTimer = null;
        }
    }

    /**
     * The one-shot timer made by scheduleEvaluation is not held in a field, so it is not stopped
     * here.
     */
    public void stopTimers() {
        stopPolling();
        stopTracking();
    }

    /**
     * Only a visible card restarts timers. SENDING restarts both tracking and polling. PREPARING
     * and REQUESTING restart polling only. APPROVED, CANCELED and ARRIVED restart nothing,
     * matching how updateStatusFromCode stops the timers on entering those states.
     */
    public void resumeTimers() {
        if (getVisibility() == VISIBLE) {
            if (OrderStatus.SENDING.equals(status)) {
                startTracking();
            }
            if (OrderStatus.SENDING.equals(status) || OrderStatus.PREPARING.equals(status) || OrderStatus.REQUESTING.equals(status)) {
                startPolling();
            }
        }
    }

    /**
     * status is set before any view changes. Each case then sets the title text and color, decides
     * which containers, image and track button show, and calls updateOrderInfo last. AGENDED has
     * no case, so for it only the status field and the fade animations change.
     */
    private void updateStatus(OrderStatus newStatus) {
        status = newStatus;
        fadeOut();
        fadeIn();

        switch (newStatus) {
            case REQUESTING:
                mCardTitle.setText(getContext().getString(R.string.order_status_retriving_info));
                mCardTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_retriving_info_bg));
                mRequestingContainer.setVisibility(VISIBLE);
                mOrderInfoContainer.setVisibility(VISIBLE);
                mBtnOrderTrack.setVisibility(GONE);
                mBtnOrderDetails.setVisibility(VISIBLE);
                mStatusImage.setVisibility(INVISIBLE);
                hideMap();
                updateOrderInfo();
                break;
            case APPROVED:
                mCardTitle.setText(getContext().getString(R.string.order_status_approved));
                mCardTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_approved_bg));
                mRequestingContainer.setVisibility(INVISIBLE);
                mControlsContainer.setVisibility(VISIBLE);
                mStatusImage.setImageResource(R.drawable.img_status_card_approved);
                mStatusImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_approved_bg));
                mStatusImage.setVisibility(VISIBLE);
                mBtnOrderTrack.setVisibility(GONE);
                // APPROVED and ARRIVED are the only states that schedule the evaluation dialog.
                scheduleEvaluation();
                updateMapVisibility();
                updateOrderInfo();
                break;
            case CANCELED:
                mCardTitle.setText(getContext().getString(R.string.order_status_canceled));
                mCardTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_cancelled_bg));
                mRequestingContainer.setVisibility(INVISIBLE);
                mControlsContainer.setVisibility(VISIBLE);
                mStatusImage.setImageResource(R.drawable.img_status_card_canceled);
                mStatusImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_cancelled_bg));
                mStatusImage.setVisibility(VISIBLE);
                hideMap();
                updateOrderInfo();
                break;
            case PREPARING:
                mCardTitle.setText(getContext().getString(R.string.order_status_preparing));
                mCardTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_preparing_bg));

                mRequestingContainer.setVisibility(INVISIBLE);
                mControlsContainer.setVisibility(VISIBLE);
                mStatusImage.setVisibility(INVISIBLE);

                // PREPARING uses the gray map button and the preparing icon, and refreshes the
                // marker at once so the icon shows immediately.
                mBtnOrderTrack.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                mBtnOrderTrack.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_status_map, 0, 0, 0);
                mBtnOrderTrack.setVisibility(VISIBLE);
                markerIcon = R.drawable.ic_map_preparing;
                updateDriverMarker();
                updateMapVisibility();
                updateOrderInfo();
                break;
            case SENDING:
                mCardTitle.setText(getContext().getString(R.string.order_status_sending_delivery));
                mCardTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_sending_bg));

                mRequestingContainer.setVisibility(INVISIBLE);
                mControlsContainer.setVisibility(VISIBLE);
                mStatusImage.setVisibility(INVISIBLE);

                mBtnOrderTrack.setTextColor(ContextCompat.getColor(getContext(), R.color.status_tracking_sending_bg));
                mBtnOrderTrack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_map_blue, 0, 0, 0);
                mBtnOrderTrack.setVisibility(VISIBLE);
                // Here the icon is only stored; it reaches the marker the next time
                // updateDriverMarker runs.
                markerIcon = R.drawable.ic_map_moto;
                updateMapVisibility();
                updateOrderInfo();
                break;
            case ARRIVED:
                mCardTitle.setText(getContext().getString(R.string.order_status_arrived));
                mCardTitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.status_tracking_arrived_bg));
                mRequestingContainer.setVisibility(INVISIBLE);
                mStatusImage.setVisibility(INVISIBLE);

                mBtnOrderTrack.setVisibility(GONE);

                // The position comes from the order's delivery address, not the restaurant. lat
                // and lon are parsed through toString, so a non-numeric value throws
                // NumberFormatException.
                com.miretec.webservice.model.location.Location loc = order.getAddress().getLocation();
                LatLng latLng = new LatLng(Double.valueOf(loc.getLat().toString()), Double.valueOf(loc.getLon().toString()));

                scheduleEvaluation();

                markerIcon = R.drawable.ic_map_check;
                // Creates the marker if needed and the map is ready, so setPosition below has one to move.
                updateDriverMarker();
                // The marker is moved to the delivery address after updateDriverMarker, so the
                // camera ends there. If the map is not ready yet, the marker is null and this step
                // is skipped.
                if (driverMarker != null) {
                    driverMarker.setPosition(latLng);
                    moveCameraToDriver();
                }

                updateMapVisibility();
                updateOrderInfo();
                break;
        }
    }

    /**
     * Hides the info area unless the first restaurant order and its restaurant exist. Otherwise it
     * fills the name, the logo, a number-and-time line and one line per item.
     */
    private void updateOrderInfo() {
        if (order == null ||
                order.getRestaurantOrder() == null ||
                order.getRestaurantOrder().isEmpty() ||
                order.getRestaurantOrder().get(0) == null ||
                order.getRestaurantOrder().get(0).getRestaurant() == null) {
            mOrderInfoContainer.setVisibility(INVISIBLE);
        } else {
            mOrderInfoContainer.setVisibility(VISIBLE);
            mRestaurantName.setText(order.getRestaurantOrder().get(0).getRestaurant().getName());
            ImageUtils.loadRestaurantLogo(getContext(), order.getRestaurantOrder().get(0).getRestaurant().getLogoUrl(), mRestaurantLogo);

            // Keeps the last four digits, zero-padded: number 1234567 gives 4567, and 42 gives
            // 0042.
            String orderNumber = new DecimalFormat("#0000").format(order.getNumber() % 10000);
            // The hour is formatted as HH:mm in the restaurant's locale, for example 19:05.
            String orderTime = new SimpleDateFormat("HH:mm", order.getRestaurantOrder().get(0).getRestaurant().getLocale()).format(order.getDate());
            mOrderTime.setText(Html.fromHtml(getContext().getString(R.string.user_area_card_order_status_order_time_label, orderNumber, orderTime)));

            String op = "";
            // Each item adds one line: its capitalized description, a space, and its total
            // formatted as currency in the restaurant locale. An order with no items leaves the
            // details text empty.
            for (ItemOrder i : order.getRestaurantOrder().get(0).getItens()) {
                op += TextFormatter.capitalizeWords(i.getDescription()) + " " + TextFormatter.formatCurrencyWithLocale(Double.valueOf(i.getTotalValue().toString()), order.getRestaurantOrder().get(0).getRestaurant().getLocale()) + "\n";
            }
            mOrderDetails.setText(op);
        }
    }

    /**
     * Reads the first status entry of the first restaurant order, and does nothing if any link in
     * that chain is null or empty.
     */
    final void updateStatusFromCode() {
        if (order != null && order.getNumber() != null && order.getRestaurantOrder() != null &&
                !order.getRestaurantOrder().isEmpty() &&
                order.getRestaurantOrder().get(0).getRestaurant() != null &&
                order.getRestaurantOrder().get(0).getStatus() != null &&
                order.getRestaurantOrder().get(0).getStatus().size() > 0) {
            final String statusCode = order.getRestaurantOrder().get(0).getStatus().get(0).getCode();
            // Unchanged codes are skipped so the view and timers are not reset on every poll.
            if (lastStatusCode == null || !statusCode.equals(lastStatusCode)) {
                // The two cancel codes apply whatever the tracking support. Neither chain below
                // matches them, so nothing else changes afterwards.
                if (statusCode.equals("CAN") || statusCode.equals("RCS")) {
                    lastStatusCode = statusCode;
                    updateStatus(OrderStatus.CANCELED);
                    stopPolling();
                    stopTracking();
                }
                // Restaurants with tracking map codes to the detailed states and drive the
                // tracking timer; others only reach REQUESTING or APPROVED. The same code can map
                // differently: COL is PREPARING with tracking but REQUESTING without it, and CON
                // is ARRIVED with tracking but APPROVED without it.
                final Boolean isTrackingEnabled = order.getRestaurantOrder().get(0).getRestaurant().getSupportsOrderTracking();
                if (isTrackingEnabled != null && isTrackingEnabled) {
                    if (statusCode.equals("AGE")) {
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.AGENDED);
                    } else if (statusCode.equals("PEN")) {
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.REQUESTING);
                    } else if (statusCode.equals("DPC") || statusCode.equals("NRE") || statusCode.equals("CFM") || statusCode.equals("COL") || statusCode.equals("COL2")) {
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.PREPARING);
                    } else if (statusCode.equals("DCL")) {
                        // Entering SENDING starts the position timer while status polling keeps
                        // running.
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.SENDING);
                        startTracking();
                    } else if (statusCode.equals("NCL") || statusCode.equals("CON")) {
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.ARRIVED);
                        stopPolling();
                        stopTracking();
                    }
                } else {
                    if (statusCode.equals("PEN") || statusCode.equals("COL") || statusCode.equals("EVS") ||
                            statusCode.equals("REC") || statusCode.equals("IMP")) {
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.REQUESTING);
                    } else if (statusCode.equals("CFM") || statusCode.equals("CON")) {
                        lastStatusCode = statusCode;
                        updateStatus(OrderStatus.APPROVED);
                        stopPolling();
                        stopTracking();
                    }
                }
            }
        }
    }

    private void showMapContainer() {
        mMapContainer.setVisibility(VISIBLE);
    }

    /**
     * Hiding the map also hides the track button, so no state without the map offers tracking.
     */
    private void hideMap() {
        mMapContainer.setVisibility(GONE);
        mBtnOrderTrack.setVisibility(GONE);
    }

    /**
     * Boolean.TRUE.equals treats a null tracking flag as false. This assumes the order has a first
     * restaurant order with a restaurant.
     */
    private void updateMapVisibility() {
        if(Boolean.TRUE.equals(order.getRestaurantOrder().get(0).getRestaurant().getSupportsOrderTracking())) {
            showMapContainer();
        } else {
            hideMap();
        }
    }

    /**
     * Requires a current order. The request is built by the agent for the order number, and its
     * listener is given this card.
     */
    final void fetchOrderDetails() {
        final ServiceRequest req = getAgent().requestOrderStatus(order.getNumber());
        req.setListener(new OrderStatusCallback(this));
        req.execute();
    }

    /**
     * Same flow as fetchOrderDetails, but it asks the agent for tracking data and uses
     * DriverTrackingCallback.
     */
    final void fetchOrderHistory() {
        final ServiceRequest req = getAgent().requestOrderTracking(order.getNumber());
        req.setListener(new DriverTrackingCallback(this));
        req.execute();
    }

    /**
     * Needs both driverMarker and driverLocation to be set. Location.distanceBetween writes the
     * distance in meters into distance[0]. A 3 m move is ignored; a 40 m move builds and executes
     * the request, passing this card, the marker position, the new location and the key string.
     */
    final void redrawRoute() {
        // Só redesenha a rota se o veículo tiver se movido uma certa distância
        final LatLng origin = driverMarker.getPosition();
        final LatLng dest = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
        final float[] distance = new float[1];
        Location.distanceBetween(origin.latitude, origin.longitude, dest.latitude, dest.longitude, distance);
        if (distance[0] > 5) {
            new com.e.a.i()
                    .a(com.e.a.c_2.DRIVING)
                    .a(this)
                    .a(origin, dest)
                    .a(getContext().getString(R.string.google_maps_geo_api_key))
                    .a()
                    .execute();
        }
    }

    /**
     * Reads the config value as text and parses it as milliseconds. Without the key the interval
     * is 60000, and a non-numeric value makes Long.valueOf throw.
     */
    private long getTrackingPollInterval() {
        return ConfigPreferences.getStringConfig(getContext(), "MOBILE.ANDROID.TRACKING_POOLING_TIMER", null) != null ? Long.valueOf(ConfigPreferences.getStringConfig(getContext(), "MOBILE.ANDROID.TRACKING_POOLING_TIMER", null)) : 60000;
    }

    /**
     * Fixed at 10 seconds, unlike the other two delays, which come from config.
     */
    private long getStatusPollInterval() {
        return 10000;
    }

    /**
     * Same parsing as the tracking interval, with 5000 ms when the key is absent.
     */
    private long getEvaluationDelay() {
        return ConfigPreferences.getStringConfig(getContext(), "MOBILE.EVALUATION_ALERT_DELAY", null) != null ? Long.valueOf(ConfigPreferences.getStringConfig(getContext(), "MOBILE.EVALUATION_ALERT_DELAY", null)) : 5000;
    }

    /**
     * The marker starts at the restaurant address unless a driver location is known. It is created
     * once; afterwards only its icon is swapped and its position is left alone. Does nothing until
     * the map is ready.
     */
    final void updateDriverMarker() {
        // A missing map or any null in the order chain skips everything, the camera move included.
        // Anchor (0.5, 1) places the bottom center of the icon on the position.
        if (map != null && order != null && order.getRestaurantOrder() != null && order.getRestaurantOrder().get(0) != null && order.getRestaurantOrder().get(0).getRestaurant() != null) {
            final com.miretec.webservice.model.location.Location loc = order.getRestaurantOrder().get(0).getRestaurant().getAddress().getLocation();
            LatLng driverPos = new LatLng(Double.valueOf(loc.getLat().toString()), Double.valueOf(loc.getLon().toString()));
            if (driverLocation != null) {
                driverPos = new LatLng(driverLocation.getLatitude(), driverLocation.getLongitude());
            }
            if (driverMarker == null) {
                driverMarker = map.addMarker(new MarkerOptions().position(driverPos).icon(BitmapDescriptorFactory.fromResource(markerIcon)).anchor(0.5f, 1));
            } else {
                driverMarker.setIcon(BitmapDescriptorFactory.fromResource(markerIcon));
            }
            moveCameraToDriver();
        }
    }

    /**
     * Animates to zoom 17 centered on the marker; both map and driverMarker must be non-null.
     */
    final void moveCameraToDriver() {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(driverMarker.getPosition(), 17f));
    }

    /**
     * updateStatus calls this and fadeIn back to back on every state change.
     */
    public void fadeOut() {
        Animation fadeoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.close_fade);
        startAnimation(fadeoutAnimation);
    }

    public void fadeIn() {
        Animation fadeoutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.open_fade);
        startAnimation(fadeoutAnimation);
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(com.e.a.f driverLocation) {

    }

    /**
     * Each result entry animates the same driverMarker through routeDrawer, with a new
     * GeoPathInterpolator and the shared routeCallback. routeDrawer is created on the first result
     * and reused afterwards, which lets cancelRoute stop it.
     */
    @Override
    public void a(ArrayList<com.e.a.e> result, int index) {
        if (routeDrawer == null) {
            routeDrawer = new MarkerAnimator();
        }
        for (com.e.a.e route : result) {
            routeDrawer.animateMarker(driverMarker, route, new GeoPathInterpolator(), routeCallback);
        }
    }

    /**
     * Each call makes its own one-shot Timer that runs OrderStatusPollTask once after
     * getEvaluationDelay ms, on that timer's thread. The timer is not kept, so neither invalidate
     * nor stopTimers cancels it.
     */
    private void scheduleEvaluation() {
        new Timer().schedule(new OrderStatusPollTask(this), getEvaluationDelay());
    }

    /**
     * Ignored until a marker exists; the camera follows every move.
     */
    public void setDriverPosition(LatLng pos) {
        if (driverMarker != null) {
            driverMarker.setPosition(pos);
            moveCameraToDriver();
        }
    }

    /**
     * Requires the context to be a BaseActivity, since the preferences file is named by its app's
     * company group. The dialog appears only while SETTING_AVALIACAO is false and cannot be
     * cancelled. Only the positive button has a handler here, RateAppDialogCallback.
     */
    final void showEvaluateDialog() {
        Boolean hasUserRated = false;
        SharedPreferences preferences = getContext().getSharedPreferences(((BaseActivity) getContext()).getApp().getCompanyGroup(), Context.MODE_PRIVATE);
        if (preferences != null) {
            hasUserRated = preferences.getBoolean("SETTING_AVALIACAO", false);
        }
        if (!hasUserRated) {
            new SafeMaterialDialogBuilder(getContext())
                    .cancelable(false)
                    .backgroundColor(ContextCompat.getColor(getContext(), R.color.white))
                    .title(getContext().getResources().getString(R.string.dialog_title_evaluate))
                    .content(getContext().getString(R.string.dialog_message_evaluate))
                    .negativeText(getContext().getString(R.string.evaluate_later))
                    .positiveText(getContext().getResources().getString(R.string.evaluate_now))
                    .onPositive(new RateAppDialogCallback(this))
                    .show();
        }
    }
}

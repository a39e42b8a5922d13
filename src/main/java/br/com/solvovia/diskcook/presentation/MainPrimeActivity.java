/*
 * Home screen that settles on a delivery address and then shows three tabs: restaurants,
 * highlights and the user area. onCreate binds the views and builds the pager, and the address is
 * resolved later through onListViewReady or onNewIntent. Sources are tried in order: an address
 * extra, the address kept in AddressStore, then a GPS search bounded by a five-second countdown,
 * with a manual selection card as the fallback. saveAddress keeps currentAddress, AddressStore and
 * OrderManager in step before the restaurant page is asked to reload. Each show method sets which
 * of the pager, tabs and cards is visible for one screen state, and onActivityResult routes the
 * results of other screens by request code.
 */
package br.com.solvovia.diskcook.presentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.IntentHandler;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.TabPagerAdapter;
import br.com.solvovia.diskcook.presentation.dialog.AddressSelectionDialog;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;
import br.com.solvovia.diskcook.presentation.fragment.HighlightListFragment;
import br.com.solvovia.diskcook.presentation.fragment.RestaurantListPrimeFragment;
import br.com.solvovia.diskcook.presentation.fragment.UserAreaFragment;
import br.com.solvovia.diskcook.presentation.view.AddressSelectionListener;
import br.com.solvovia.diskcook.presentation.view.CardAddressHeaderView;
import br.com.solvovia.diskcook.presentation.view.CardAddressSelection;
import br.com.solvovia.diskcook.presentation.view.CardSearching;
import br.com.solvovia.diskcook.presentation.view.CardSearchingInitial;
import br.com.solvovia.diskcook.presentation.view.OfferType;
import br.com.solvovia.diskcook.toolbar.ToolbarActionListener;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.RestaurantFilter;

import java.util.List;

/**
 * Home that presents the list of restaurants and controls the tabs.
 */
public class MainPrimeActivity extends BaseActivity2 implements ToolbarActionListener {
    /**
     * Log tag shared by every log call in this activity.
     */
    final static String TAG = MainPrimeActivity.class.getSimpleName();

    /**
     * Countdown that bounds the wait for a GPS fix. searchLocation treats null as "no countdown
     * started", and cancelGpsCountDown sets it back to null so the next search can start a fresh
     * one.
     */
    CountDownTimer gpsCountDown;

    @Bind(R.id.card_address_main)
    protected CardAddressHeaderView mCardAddress;

    @Bind(R.id.main_prime_card_address_selection)
    protected CardAddressSelection mCardAddressSelection;

    @Bind(R.id.main_prime_card_address_selection_scroll)
    protected NestedScrollView mCardAddressSelectionScroll;

    @Bind(R.id.card_searching_prime)
    protected CardSearching mCardSearching;

    @Bind(R.id.card_searching_initial_prime)
    protected CardSearchingInitial mCardSearchingInitial;

    @Bind(R.id.main_prime_view_pager)
    protected ViewPager mViewPager;

    @Bind(R.id.main_prime_tab_layout)
    protected TabLayout mTabLayout;

    @Bind(R.id.main_prime_appbar_layout)
    protected AppBarLayout mAppBarLayout;

    /**
     * Created in initComponents. Pages 0, 1 and 2 are the restaurant list, highlights and user
     * area, and the typed getters cast by exactly these indices, so changing the addFragment order
     * breaks those casts.
     */
    TabPagerAdapter pagerAdapter;

    /**
     * Written only by saveAddress. onResume compares its location id with the stored one, the
     * promotion-tab post checks it for null, and showRestaurants binds it into the address card.
     */
    Address currentAddress;

    /**
     * When true, searchLocation gives up on GPS and shows manual selection.
     * dispatchLocationRequest and the GPS-settings result reset it to false so that a new search
     * is allowed to start a countdown.
     */
    boolean gpsTimedOut = false;

    /**
     * Kept so showAddressDialog does not open a second dialog while one is attached, and so a
     * login result can reload the open one.
     */
    AddressSelectionDialog addressDialog;
    LocationNotSupportedDialog locationDialog;

    /**
     * One listener instance shared by the selection card and the address dialog, so both routes
     * handle a chosen address the same way.
     */
    private AddressSelectionListener addressSelectionListener = new MainAddressSelectionListener(this);

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initRestaurantList and selectUserTab read getIntent().
        // Without it they would keep reading the extras of the intent that first launched the
        // activity.
        this.setIntent(intent);
        // With "dispatch-location-to-main" set, address detection starts over from location.
        // Otherwise the address is resolved again from the new intent's extras.
        if (intent.getBooleanExtra("dispatch-location-to-main", false)) {
            dispatchLocationRequest();
        } else {
            initRestaurantList();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because Android only accepts requestFeature before any
        // content is added to the window.
        setupWindowTransitions();

        setContentView(R.layout.activity_main_prime);
        // Binding must follow setContentView so the ids exist in the view tree. initComponents
        // uses the bound fields, so it has to come after this call.
        ButterKnife.bind(this);
        setupToolbar();
        loadProfileHeader();

        setupDrawer();

        initComponents();

    }

    /**
     * Method of the ToolbarActionListener
     */
    @Override
    public void onListViewReady() {
        initRestaurantList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The intent is handled again on every resume, not only on create, so it is also handled
        // after returning from another screen.
        IntentHandler.handleIntent(getIntent());
        refreshFab();

        loadProfileHeader();

        // The address is only re-checked for logged-in users, because AddressStore may have been
        // changed by another screen while this one was paused.
        if (DiskCookApplication.getInstance().hasLoggedUser()) {

            Log.e(TAG, "OnResume: user logged");
            Address savedAddress = AddressStore.getInstance().getAddress();
            // The list reloads when the store holds an address with a location id and either
            // nothing is selected yet, or both ids exist and differ. Example: current id 10 and
            // saved id 12 trigger a reload. A saved address without a location id changes nothing.
            if (
                            // If no address has been selected
                            (currentAddress == null && savedAddress != null && savedAddress.getLocation() != null && savedAddress.getLocation().getLocationId() != null)
                                    // or the saved address is different from the current selected one.
                                    || (currentAddress != null && savedAddress!= null && currentAddress.getLocation() != null && savedAddress.getLocation() != null && currentAddress.getLocation().getLocationId() != null && savedAddress.getLocation().getLocationId() != null && !currentAddress.getLocation().getLocationId().equals(savedAddress.getLocation().getLocationId()))) {

                Log.e(TAG, "OnResume: Saved address is different from current object on class");
                // The new address is saved, the searching card is shown and the list reloads with
                // both search and order cleared. Location updates are then stopped because the
                // address is already known.
                saveAddress(savedAddress, true);
                showSearching();
                updateRestaurantList(true, true);
                stopLocationUpdates();

            }
        }
        updateUserAreaTab();
        drawerAdapter.setSelectedKey("key_menu_home");

        mCardAddressSelection.refresh();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem action = menu.findItem(R.id.action_menu_display_mode);

        MenuItem search = menu.findItem(R.id.action_menu_search);

        Drawable icon;
        String contentDescription;
        // Layout mode 0 gets the grid icon and title, and any other mode gets the list ones. The
        // title doubles as the item's content description.
        if (getRestaurantListFragment().getLayoutMode() == 0) {
            icon = ContextCompat.getDrawable(this, R.drawable.ic_grid_prime);
            contentDescription = getString(R.string.menu_display_mode_grid);
        } else {
            icon = ContextCompat.getDrawable(this, R.drawable.ic_list_prime);
            contentDescription = getString(R.string.menu_display_mode_list);
        }

        action.setIcon(icon);
        action.setTitle(contentDescription);

        // Display mode and search only apply to the restaurant list on page 0, so both items are
        // hidden on the other pages.
        if (mViewPager.getCurrentItem() != 0) {
            action.setVisible(false);
            search.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retValue = true;
                break;
            case R.id.action_menu_display_mode:
                getRestaurantListFragment().toggleLayout();
                // The layout is toggled first and the menu invalidated after it, so
                // onPrepareOptionsMenu reads the new mode and swaps the icon.
                invalidateOptionsMenu();
                retValue = true;
                break;
            case R.id.action_menu_search:
                openSearch();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    private void openSearch() {
        Intent i = new Intent(this, RestaurantSearchActivity.class);
        // The options-bundle form of startActivity, which carries the scene transition, needs API
        // 16 or later. Older devices start the search screen without the animation.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(i, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(i);
        }
    }

    private void initRestaurantList() {
        final Intent intent = getIntent();

        // The cart is reset unless "retain_order" is present and true. A missing extra and a false
        // value have the same effect.
        if (!intent.hasExtra("retain_order")
                || !intent.getBooleanExtra("retain_order", false)) {
            OrderManager.getInstance().setOrder(new Order());
        }

        Address newAddress = null;

        if (intent.hasExtra("address")) {
            newAddress = (Address) intent.getSerializableExtra("address");
            Log.d(TAG, "Received address from intent: " + newAddress);
        }

        Address savedAddress = AddressStore.getInstance().getAddress();

        // An address counts as valid when its location id is present and above zero. The intent's
        // address wins over the saved one. Example: an intent address with id 0 falls through to
        // the saved address, and if neither is valid the location search runs.
        if (newAddress != null && newAddress.getLocation() != null && newAddress.getLocation().getLocationId() != null && newAddress.getLocation().getLocationId() > 0) {
            Log.e(TAG, "initRestaurantList: received a valid address");
            saveAddress(newAddress, true);
            updateRestaurantList(true, true);
            stopLocationUpdates();
        } else if (savedAddress != null && savedAddress.getLocation() != null && savedAddress.getLocation().getLocationId() != null && savedAddress.getLocation().getLocationId() > 0) {
            Log.e(TAG, "initRestaurantList: has a saved address");
            saveAddress(savedAddress, true);
            updateRestaurantList(true, true);
            stopLocationUpdates();

        } else {
            Log.e(TAG, "initRestaurantList: search address automatically");
            // The automatic search needs both permission and an available location. Otherwise the
            // failure is recorded and the manual selection card is shown.
            if (hasLocationPermission() && isLocationAvailable()) {
                showSearchingInitial();
                searchLocation();
            } else {
                AnalyticsTracker.trackLocalizeFailure("no permission");
                showAddressSelection();
            }
        }


    }

    /**
     * Enable the windows transitions on devices above Lollipop
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupWindowTransitions() {
        // The check is strictly greater than LOLLIPOP (API 21), so these transition features are
        // only requested on API 22 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setSharedElementsUseOverlay(false);
        }
    }

    //Initialization methods
    //----------------------------------------------------------------------------------------------------------

    public void initComponents() {
        Log.d(TAG, "Initializing components...");

        // The order of addFragment calls sets the page indices that getRestaurantListFragment,
        // getHighlightFragment and getUserAreaFragment cast by.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new RestaurantListPrimeFragment());
        pagerAdapter.addFragment(new HighlightListFragment());
        pagerAdapter.addFragment(new UserAreaFragment());

        mViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page retained while any other page is
        // showing.
        mViewPager.setOffscreenPageLimit(2);

        setupTabLayout();

        mViewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        if (getIntent().getBooleanExtra("promotionTab", false)) {
            // Once the pages are laid out, so the page listener loads the promotions. Without a
            // known address home stays on the address selection, as from the launcher.
            mViewPager.post(new Runnable() {
                public void run() {
                    if (currentAddress != null) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
            });
        }

        // Picking an address on the inline card goes through the same listener as the dialog.
        mCardAddressSelection.setListener(addressSelectionListener);

        mCardAddress.setOnClickListener(new MainClickListener(this));

    }


    final void setupTabLayout() {
        // Posted so the tab icons are set after the tab layout has processed its pending layout
        // work.
        mTabLayout.post(new TabIconsRunnable(this));
    }

    void updateRestaurantList(boolean clearSearch, boolean clearOrder) {
        // The reload only happens while the restaurant fragment is attached. Before that the call
        // does nothing, so the request is not queued.
        if (getRestaurantListFragment() != null && getRestaurantListFragment().isAdded()) {
            getRestaurantListFragment().reloadRestaurants(clearSearch, clearOrder);
        }
    }

    private RestaurantListPrimeFragment getRestaurantListFragment() {
        // Casts page 0, which initComponents fills with RestaurantListPrimeFragment.
        return (RestaurantListPrimeFragment) pagerAdapter.getItem(0);
    }


    final HighlightListFragment getHighlightFragment() {
        return (HighlightListFragment) pagerAdapter.getItem(1);
    }

    final UserAreaFragment getUserAreaFragment() {
        return (UserAreaFragment) pagerAdapter.getItem(2);
    }


    //----------------------------------------------------------------------------------------------------------


    /**
     * Defines the current Address {@link Address} and save in the OrderManager
     *
     * @param address address
     */
    void saveAddress(Address address, boolean isSearch) {
        // The store is written first. An order is then created if none exists, so getOrder() is
        // non-null after this call, which handleAddressSelected relies on when it calls isEmpty().
        // currentAddress is updated last.
        AddressStore.getInstance().saveAddress(address, isSearch);
        if (OrderManager.getInstance().getOrder() == null) {
            OrderManager.getInstance().setOrder(new Order());
        }

        OrderManager.getInstance().setAddress(address);

        this.currentAddress = address;
    }

    void handleAddressSelected(Address address) {

        // The soft keyboard is hidden only if some view has focus, because its window token comes
        // from the focused view.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // A non-empty order already belongs to a restaurant, so that restaurant is checked against
        // the new address through fetchRestaurant. An empty order lets the screen restart right
        // away with the new address.
        if (!OrderManager.getInstance().getOrder().isEmpty()) {
            Long restaurantId = OrderManager.getInstance().getRestaurant().getId();
            fetchRestaurant(restaurantId, address);
        } else {
            restartWithAddress(address);
        }

    }

    void restartWithAddress(Address address) {
        // The order is cleared and the address set before the restart. The new instance receives
        // the address as an extra, so its initRestaurantList takes the first branch whenever the
        // location id is above zero.
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(address);
        finish();
        Intent i = new Intent(this, MainPrimeActivity.class);
        i.putExtra("address", address);
        startActivity(i);
    }

    final void dispatchLocationRequest() {
        // Order of checks: with permission and GPS on, the search starts. With permission but GPS
        // off, the settings prompt is shown. Without permission, it is requested and
        // MainLocationListener handles the answer.
        if (hasLocationPermission()) {
            if (isGpsEnabled()) {
                showSearchingInitial();
                // Cleared so searchLocation does not fall straight back to manual selection
                // because of an earlier timeout.
                gpsTimedOut = false;
                searchLocation();
            } else {
                AnalyticsTracker.trackLocalizeFailure("No GPS provided");
                showGpsSettings();
            }
        } else {
            AnalyticsTracker.trackLocalizeFailure("no permission");
            requestLocationPermission(new MainLocationListener(this));
        }
    }

    private void fetchRestaurant(Long restaurantId, final Address address) {
        // The query asks whether this single restaurant delivers to the new address's location:
        // delivery only, no take-away, first page, minimal response.
        RestaurantFilter restaurantFilter = new RestaurantFilter();
        restaurantFilter.setLocationId(address.getLocation().getLocationId());
        restaurantFilter.setTogo(false);
        restaurantFilter.setDelivery(true);
        restaurantFilter.setPage(1);
        restaurantFilter.setRestaurantId(restaurantId);

        ServiceRequest request = getWebClient().findRestaurants(restaurantFilter, "RESPONSE_MODE_MINIMAL");
        // Both listeners are attached before execute, so neither misses the response. One handles
        // alerts and the other saves the address.
        request.addListener(new MainPrimeAlertCallback(this, request));
        request.addListener(new MainAddressSaveCallback(this, address));
        request.execute();
    }

    /**
     * Search location and handle the timeout for
     * canceled find fix.
     */
    final void searchLocation() {
        // Starts the GPS flow
        Log.e(TAG, "initRestaurantListByLocation: search for location");

        // Location updates are (re)started on every call, even when a countdown is already
        // running.
        startLocationUpdates();

        // There are three states. With no countdown and no timeout, a 5-second countdown starts.
        // After a timeout, the user is told no address was found and gets manual selection. With a
        // countdown running, the call only waits for the fix or the timeout.
        if (gpsCountDown == null && !gpsTimedOut) {
            // GPS not initialized, start a countdown for 5 seconds
            Log.e(TAG, "Start countdown");
            startGpsCountDown();

        } else if (gpsTimedOut) {
            Log.e(TAG, "Countdown finished");
            Toast.makeText(this, R.string.address_dialog_noaddress_found_message, Toast.LENGTH_SHORT).show();
            showAddressSelection();
        } else {
            Log.e(TAG, "Waiting countdown");
            // Waiting for GPS
        }
    }

    private void startGpsCountDown() {
        Log.e(TAG, "startGPSCountDown");
        gpsTimedOut = false;
        // 1000 * 5 gives a 5000 ms limit with a tick every 1000 ms.
        gpsCountDown = new MainGpsFixCountDownTimer(this, 1000 * 5, 1000);
        gpsCountDown.start();
    }

    /**
     * Method that will cancel the countdown to find the GPS location.
     *
     * @see {@link MainGpsFixCountDownTimer}
     */
    final void cancelGpsCountDown() {
        Log.e(TAG, "cancelGPSCountDown");
        // The timer is cancelled and then nulled, so the next searchLocation sees no countdown and
        // can start a new one. Location updates stop in every case.
        if (gpsCountDown != null) {
            gpsCountDown.cancel();
            gpsCountDown = null;
        }
        stopLocationUpdates();
    }

    final void openAddressAdd() {
        AnalyticsTracker.trackNewAddress();
        Intent i = new Intent(this, AddressAddActivity.class);
        // Request code 4 is the one onActivityResult handles as an added address, and it forwards
        // that address to handleAddressSelected.
        i.putExtra("address_mode", 0);
        startActivityForResult(i, 4);
    }

    final void showAddressDialog() {
        AnalyticsTracker.trackRestaurantListAddress();
        AnalyticsTracker.trackEvent((Activity) null, "CardEndereco");
        // The condition comes down to "no dialog, or a dialog that is not attached". A new dialog
        // is created only then, which keeps two from stacking.
        if ((addressDialog != null && !addressDialog.isAdded()) || addressDialog == null) {
            addressDialog = new AddressSelectionDialog();
            addressDialog.setListener(addressSelectionListener);
            addressDialog.show(getFragmentManager(), AddressSelectionDialog.class.getSimpleName());
        }
    }

    /**
     * Send the coordinates (latitude, longitude) to the server in order to retrieve information about the address (street, number, ...)
     *
     * @param location
     */
    void requestLocationByGps(Location location) {
        Log.e(TAG, "requestLocationByGPS");

        ServiceRequest request;
        // The device's latitude and longitude are sent together with the fixed value 0.2.
        request = getWebClient().searchLocationsByCoordinates(location.getLatitude(), location.getLongitude(), 0.2);

        // Two listeners are attached to the same request before execute.
        request.addListener(new GpsLocationCallback(this, request));
        request.addListener(new LocationRequestCallback(this));
        request.execute();
    }

    void showLocationNotSupported(Address address) {
        // The restaurant name is read from OrderManager, so this needs an order with a restaurant
        // set. The address goes to both the dialog and its callback.
        locationDialog = LocationNotSupportedDialog.newInstance(address, OrderManager.getInstance().getRestaurant().getName(), 0, new AddressDialogCallback(this, address));
        locationDialog.show(getFragmentManager(), LocationNotSupportedDialog.class.getSimpleName());
    }

    // Card state
    //----------------------------------------------------------------------------------------------------------

    private void showSearching() {
        // The pager is made INVISIBLE rather than GONE, so it keeps its place in the layout while
        // the searching card covers the screen.
        mViewPager.setVisibility(View.INVISIBLE);
        mTabLayout.setVisibility(View.GONE);

        mCardAddressSelectionScroll.setVisibility(View.GONE);
        mCardSearchingInitial.setVisibility(View.GONE);
        mCardAddress.setVisibility(View.GONE);

        mCardSearching.setVisibility(View.VISIBLE);
        mCardSearching.startAnimation();
    }

    /**
     * Show the view panel that allows the address selection and GPS automatic fetching
     */
    final void showAddressSelection() {
        mViewPager.setVisibility(View.INVISIBLE);
        mTabLayout.setVisibility(View.GONE);

        mCardAddressSelectionScroll.setVisibility(View.VISIBLE);
        // The card is refreshed each time it appears. The GPS option is hidden when location is
        // unavailable, so only manual choices remain.
        mCardAddressSelection.refresh();
        if (!isLocationAvailable()) {
            mCardAddressSelection.hideLocationOption();
        }
        mCardAddress.setVisibility(View.GONE);
        mCardSearchingInitial.setVisibility(View.GONE);
        mCardSearching.setVisibility(View.GONE);


    }

    final void showSearchingInitial() {
        mViewPager.setVisibility(View.INVISIBLE);
        mTabLayout.setVisibility(View.GONE);

        mCardAddressSelectionScroll.setVisibility(View.GONE);
        mCardSearching.setVisibility(View.GONE);
        mCardAddress.setVisibility(View.GONE);
        mCardSearchingInitial.setVisibility(View.VISIBLE);
        mCardSearchingInitial.startAnimation();
    }

    /**
     * Shows the initial searching card
     *
     * @param withDelay
     */
    private void showSearchingInitialAnimated(boolean withDelay) {
        mViewPager.setVisibility(View.INVISIBLE);
        mTabLayout.setVisibility(View.GONE);

        mCardAddressSelectionScroll.setVisibility(View.GONE);
        mCardSearching.setVisibility(View.GONE);
        mCardAddress.setVisibility(View.GONE);
        mCardSearchingInitial.setVisibility(View.VISIBLE);
        // Same state as showSearchingInitial, except that the card's animation takes the delay
        // flag.
        mCardSearchingInitial.startAnimation(withDelay);
    }

    /**
     * Show the complete view (card + tabs)
     *
     * @param withDelay
     */
    private void showRestaurants(boolean withDelay) {
        mViewPager.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);

        mCardAddressSelectionScroll.setVisibility(View.GONE);
        mCardSearching.setVisibility(View.GONE);

        // If the initial searching card is still showing, this is the first load: its animation is
        // finished and, with a delay, the pager fades in. Otherwise the address card is shown and
        // bound right away.
        if (mCardSearchingInitial.getVisibility() != View.GONE) {
            mCardSearchingInitial.finishAnimation();

            if (withDelay) {
                // Alpha starts at 0, waits 3000 ms, then rises to 1 over 300 ms.
                // CardAddressAnimatorListener receives the animation's events. With withDelay
                // false, the pager's alpha is left as it is.
                mViewPager.setAlpha(0.0F);
                mViewPager.
                        animate()
                        .setStartDelay(3000L)
                        .alphaBy(0.0f)
                        .alpha(1.0f)
                        .setDuration(300)
                        .setListener(new CardAddressAnimatorListener(this))
                        .start();
            }
        } else {
            mCardAddress.setVisibility(View.VISIBLE);
            mCardAddress.bind(currentAddress, shownOfferType());
        }
    }

    /**
     * The offer the address card speaks of: promotions on tab 1, restaurants otherwise.
     */
    final OfferType shownOfferType() {
        // Page 1 holds the highlights, so it maps to PROMOTION, and every other page maps to
        // RESTAURANT.
        return mViewPager.getCurrentItem() == 1 ? OfferType.PROMOTION : OfferType.RESTAURANT;
    }

    //----------------------------------------------------------------------------------------------------------


    final void showNoAddressFoundDialog() {
        // The dialog only opens while the activity is resumed, so a late callback does not show it
        // over a paused screen.
        if (resumed) {
            new SafeMaterialDialogBuilder(this).
                    title(R.string.address_dialog_noaddress_found_title).
                    content(R.string.address_dialog_noaddress_found_message).
                    positiveText(R.string.ok).
                    show();
        }
    }

    /*Aba Minha conta*/
    private void updateUserAreaTab() {
        // Reconciles the tabs with the login state. Logged in while not all tabs show means
        // setLocationLoading(true). Logged out while all tabs show means false. Any other
        // combination leaves the tabs as they are.
        if (getApp().hasLoggedUser() && !pagerAdapter.isShowAllTabs()) {
            setLocationLoading(true);
        } else if (!getApp().hasLoggedUser() && pagerAdapter.isShowAllTabs()) {
            setLocationLoading(false);
        }
        selectUserTab();
    }

    private void selectUserTab() {
        // The "userTab" request is served only once all tabs exist, and the extra is then removed
        // so later resumes do not jump again. Until then the extra stays for a later call.
        if (getIntent().getBooleanExtra("userTab", false)) {
            if (pagerAdapter.isShowAllTabs()) {
                mViewPager.setCurrentItem(2, false);
                getIntent().removeExtra("userTab");
            }
        }
    }

    void setLocationLoading(boolean isLogged) {
        // Runs on the UI thread, so callers off the main thread can use it safely. The flag is
        // passed on to TabSetupRunnable as given.
        this.runOnUiThread(new TabSetupRunnable(this, isLogged));
    }

    //----------------------------------------------------------------------------------------------------------

    @Override
    public void showProgress() {
        Log.d(TAG, "Start loading restaurants...");
        showSearching();
    }

    @Override
    public void hideProgress() {
        Log.d(TAG, "Restaurants loading finished!");
        // Passes true, so on the first load the pager fades in after the initial card.
        showRestaurants(true);
    }

    @Override
    public void onRefreshRequested() {
        // A pull-to-refresh keeps the current search and clears only the order.
        updateRestaurantList(false, true);
    }

    // Methods
    //----------------------------------------------------------------------------------------------------------


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 returns an address chosen from the address list. A null address is
        // ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: RequestCode.ADDRESS_LIST, OK");
            Address address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                handleAddressSelected(address);
            }
        }
        // This is a separate if, so the else-if chain below hangs off it. The later branches run
        // for any result that is not code 4 with RESULT_OK.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: RequestCode.ADD_ADDRESS, OK");
            Address address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                handleAddressSelected(address);
            }
        } else if (requestCode == 9) {
            Log.e(TAG, "onActivityResult: RequestCode.SETTINGS_GPS");
            // On return from GPS settings the search restarts whatever the result code was, after
            // clearing the timeout flag.
            gpsTimedOut = false;
            showSearchingInitial();
            searchLocation();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: RequestCode.LOGIN, OK");
            // The user area reloads only if it is attached and has already done its first load.
            // The selection card, the open dialog, the drawer header and an open drawer are then
            // updated for the logged-in user.
            if (getUserAreaFragment() != null && getUserAreaFragment().isAdded() && getUserAreaFragment().initialLoadDone) {
                getUserAreaFragment().loadData();
            }
            mCardAddressSelection.refresh();
            if (addressDialog != null && addressDialog.isAdded()) {
                addressDialog.reload();
            }
            loadProfileHeader();
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {

            Evaluation evaluation = (Evaluation) data.getSerializableExtra("order-evaluation");

            // The list of orders that can still be rated comes from the user area fragment.
            List<Order> list = getUserAreaFragment().getStatusOrders();

            Order order = null;

            // With more than one pending order, the order whose number matches the evaluation is
            // found and removed. The dialog title then shows how many remain. Example: three
            // pending orders, one rated, gives a title count of 2.
            if (list.size() > 1) {
                for (Order o : list) {

                    if (o.getNumber().equals(evaluation.getOrderNumber())) {
                        order = o;
                    }

                }
                list.remove(order);


                new SafeMaterialDialogBuilder(this)
                        .title(String.format(getString(R.string.user_area_card_evaluation_dialog_title), list.size()))
                        .titleColor(ContextCompat.getColor(this, R.color.black))
                        .content(getString(R.string.user_area_card_evaluation_dialog_message))
                        .positiveText(getString(R.string.user_area_card_evaluation_dialog_positive_button))
                        .negativeText(getString(R.string.user_area_card_evalutaion_dialog_negative_button))
                        .onPositive(new EvaluationOrderDialogCallback(this, list))
                        .onNegative(new DismissDialogCallback(this)).show();


            }

        }
    }

    /**
     * Navigates to the restaurant list tab.
     *
     * @param view
     */
    public void goToRestaurantList(View view) {
        // Scrolls the pager to the restaurant list, page 0, with animation.
        mViewPager.setCurrentItem(0, true);
    }


}

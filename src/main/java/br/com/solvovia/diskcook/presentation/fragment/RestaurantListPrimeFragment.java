/*
 * Shows restaurants for the current address in a RecyclerView that can switch between a two-column
 * staggered grid and a linear list. Android calls onAttach, onCreate and onCreateView in that
 * order, so the activity listener and the adapter already exist when setupRecycler wires the list
 * and tells the activity it is ready. loadRestaurants either sends a RestaurantFilter request or,
 * if the last fetch is under 90 seconds old, re-sorts and shows the restaurant lists held in
 * fields. reloadRestaurants also requests the cuisine list for the same location.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;
import br.com.solvovia.diskcook.toolbar.ToolbarActionListener;
import br.com.solvovia.diskcook.utils.DeliveryTimeComparator;
import br.com.solvovia.diskcook.utils.DistanceComparator;
import br.com.solvovia.diskcook.utils.EvaluationComparator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;
import com.miretec.webservice.request.WebServiceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RestaurantListPrimeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag.
     */
    private static final String logTag = RestaurantListPrimeFragment.class.getSimpleName();
    /**
     * List of restaurants.
     */
    @Bind(R.id.prime_restaurant_list_recyclerview)
    protected RecyclerView mRecyclerRestaurantList;
    /**
     * Swipe to refresh gesture handler.
     */
    @Bind(R.id.prime_restaurant_list_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Adapter for the RecyclerView setup above.
     */
    PrimeRestaurantAdapter adapter;
    /**
     * Callback of the hosting activity.
     */
    ToolbarActionListener listener;
    /**
     * Main thread handler.
     */
    Handler handler;
    /**
     * List layout manager.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Grid layout manager.
     */
    StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Sort order sent to the server: 10 delivery time, 11 evaluation, 14 distance, else relevance.
     */
    int sortOrder = 0;
    /**
     * Held between loads. The evaluation, delivery-time and distance sorts sort this list and the
     * secondary one in place, then show all primary entries ahead of all secondary ones.
     */
    List<Restaurant> primaryRestaurants = new ArrayList<>();
    List<Restaurant> secondaryRestaurants = new ArrayList<>();
    /**
     * Shown as it is for the default relevance order; if it is null or empty, a fetch is sent even
     * when the cache time is still recent.
     */
    List<Restaurant> relevanceRestaurants = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Log.d(logTag, "Creating fragment view...");
        final View view = inflater.inflate(R.layout.fragment_restaurant_list_prime, container, false);
        ButterKnife.bind(this, view);
        // Setup adapter and other options
        setupRecycler();
        // Return modified view
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        Log.d(logTag, "Fragment attached.");
        try {
            listener = (ToolbarActionListener) getActivity();
        } catch (ClassCastException ex) {
            Log.e(logTag, "Activity do not implement restaurant list loading callback...");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }

    /**
     * Reload restaurants based on the current filter.
     */
    public void reloadRestaurants(final boolean loadRestaurants, final boolean force) {
        // The cuisine request runs on every reload, whether or not the restaurants come from the
        // cache.
        loadRestaurants(loadRestaurants, force);
        fetchPrimeStatus();
    }

    /**
     * Setup adapter and other options.
     */
    public void setupRecycler() {
        // Both layout managers are kept so toggleLayout can switch between them without creating
        // new ones.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the grid from moving items around to fill gaps between the two
        // columns.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerRestaurantList.setAdapter(adapter);
        // The list starts as a grid. This matches toggleLayout, which pairs adapter mode 1 with
        // the grid.
        mRecyclerRestaurantList.setLayoutManager(gridLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Depends on onAttach having set listener; there is no null check here.
        listener.onListViewReady();
    }

    /**
     * Create the main thread handler and the adapter.
     */
    public void initAdapter() {
        // Created in onCreate rather than with the view, so the adapter and handler exist before
        // setupRecycler assigns the adapter.
        handler = new Handler(Looper.getMainLooper());
        // The action handler gets this fragment, so list actions can reach the fragment's state.
        adapter = new PrimeRestaurantAdapter(getActivity(), new RestaurantListPrimeActionHandler(this), true);
    }

    /**
     * Show the cached lists sorted by the current order, or fetch them from the server.
     */
    public void loadRestaurants(final boolean loadRestaurants, final boolean force) {
        // Get current address
        Address address = AddressStore.getInstance().getAddress();
        // Fall back to the order's address
        if (address == null) {
            // The address store comes first; the order's address is used only when the store has
            // none.
            address = OrderManager.getInstance().getAddress();
        }
        // Without an address nothing is loaded
        if (address != null) {
            // A new list is built on each call, so the adapter receives a merged copy rather than
            // either cached list.
            List<Restaurant> restaurants = new ArrayList<>();
            // Check when the restaurant list was cached; the cache is valid for 90 seconds
            final long currentTime = System.currentTimeMillis();
            // Reads a preferences file named after the package. The default of 0 means no time has
            // been stored, which forces a fetch.
            final long cachedTime = getContext().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE).getLong("restaurantListCachedTime", 0l);
            // Example: with a cached time of 1,000,000 ms, a call at 1,089,999 ms uses the cache
            // and a call at 1,090,000 ms fetches. The force flag skips the check.
            if (force || cachedTime == 0l || currentTime >= cachedTime + 90000L) {
                fetchRestaurants(loadRestaurants, address);
            } else { // Use cached restaurant list
                // The numbers follow the sortOrder field's codes; any other value falls to
                // relevance.
                switch (sortOrder) {
                    case 11: // Sort by evaluation
                        // Track execution
                        AnalyticsTracker.trackRestaurantSort("Avaliacao");
                        // Sort fetched lists
                        Collections.sort(primaryRestaurants, new EvaluationComparator());
                        // The sort changes the cached list itself, so the next cached load starts
                        // from this order.
                        Collections.sort(secondaryRestaurants, new EvaluationComparator());
                        // Join lists
                        restaurants.addAll(primaryRestaurants);
                        // Primary restaurants always come before secondary ones, whatever the sort
                        // key.
                        restaurants.addAll(secondaryRestaurants);
                        // Set restaurants on adapter
                        adapter.setRestaurants(restaurants, null);
                        // Stop the refresh indicator
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Each cached branch stops the refresh indicator itself, because no
                        // request is made that could stop it.
                        break;
                    case 10: // Sort by delivery time
                        // Track execution
                        AnalyticsTracker.trackRestaurantSort("Tempo");
                        // Sort fetched lists
                        Collections.sort(primaryRestaurants, new DeliveryTimeComparator());
                        Collections.sort(secondaryRestaurants, new DeliveryTimeComparator());
                        // Join lists
                        restaurants.addAll(primaryRestaurants);
                        restaurants.addAll(secondaryRestaurants);
                        // Set restaurants on adapter
                        adapter.setRestaurants(restaurants, null);
                        // Stop the refresh indicator
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    case 14: // Sort by distance
                        // Track execution
                        AnalyticsTracker.trackRestaurantSort("Distancia");
                        // Sort fetched lists
                        Collections.sort(primaryRestaurants, new DistanceComparator());
                        Collections.sort(secondaryRestaurants, new DistanceComparator());
                        // Join lists
                        restaurants.addAll(primaryRestaurants);
                        restaurants.addAll(secondaryRestaurants);
                        // Set restaurants on adapter
                        adapter.setRestaurants(restaurants, null);
                        // Stop the refresh indicator
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    // Any sortOrder other than 10, 11 or 14, including the initial 0, takes this
                    // branch.
                    default: // Apply default sort order (relevance)
                        // Track execution
                        AnalyticsTracker.trackRestaurantSort("Relevancia");
                        // Check for cache
                        if (relevanceRestaurants == null || relevanceRestaurants.isEmpty()) {
                            // The fetch result is not awaited here, so the list is updated later
                            // by the request callbacks.
                            fetchRestaurants(loadRestaurants, address);
                        } else {
                            // Set restaurants on adapter
                            adapter.setRestaurants(relevanceRestaurants, null);
                            // Stop the refresh indicator
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }
            }
        }
    }

    private void fetchRestaurants(final boolean loadRestaurants, Address address) {
        // Uses the current order from OrderManager, which must not be null.
        final Order order = OrderManager.getInstance().getOrder();
        // Define filter
        final Boolean togo = Boolean.TRUE.equals(order.getTogo());
        final RestaurantFilter filter = new RestaurantFilter();
        filter.setLocationId(address.getLocation().getLocationId());
        // The code goes as a string, for example 11 becomes "11".
        filter.setSort(String.valueOf(sortOrder));
        filter.setDelivery(!togo);
        // Delivery and to-go are always set to opposite values.
        filter.setTogo(togo);
        // Execute the request with the specified filter
        final WebServiceRequest request = getOrderService().findRestaurants(filter, "RESPONSE_MODE_LIST");
        // Two callbacks are attached; only the first one gets the loadRestaurants flag.
        request.setCallback(new RestaurantListPrimeCallback(this, loadRestaurants));
        request.setCallback(new RestaurantListResponseHandler(this));
        request.execute();
    }

    public void fetchPrimeStatus() {
        // Uses the same address fallback as loadRestaurants; with no address, no request is sent.
        Address address = AddressStore.getInstance().getAddress();
        // Fall back to the order's address
        if (address == null) {
            address = OrderManager.getInstance().getAddress();
        }
        if (address != null) {
            // Needs the address to have a location, since its id is read without a check.
            final WebServiceRequest request = getOrderService().listCuisines(address.getLocation().getLocationId());
            request.setCallback(new CuisineResponseHandler(this));
            request.execute();
        }
    }

    public int getLayoutMode() {
        // Returns 1 before the adapter exists, which toggleLayout pairs with the grid that
        // setupRecycler shows first.
        return adapter != null ? adapter.getMode() : 1;
    }

    public void toggleLayout() {
        if (mRecyclerRestaurantList != null && adapter != null) {
            mRecyclerRestaurantList.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.close_fade));
            // Mode 0 switches to the grid and any other mode switches to the list, so the manager
            // always follows the mode before it flips.
            if (adapter.getMode() == 0) {
                mRecyclerRestaurantList.setLayoutManager(gridLayoutManager);
            } else {
                mRecyclerRestaurantList.setLayoutManager(linearLayoutManager);
            }
            mRecyclerRestaurantList.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.open_fade));
            // (mode + 1) % 2 flips between 0 and 1; for example 1 becomes 0 and 0 becomes 1.
            adapter.setMode((adapter.getMode() + 1) % 2);
        }
    }

    @Override
    public void onRefresh() {
        // Does not load anything here; it only notifies the activity, so any reload has to start
        // from the activity.
        listener.onRefreshRequested();
    }
}

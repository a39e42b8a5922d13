/*
 * Lets the user search restaurants and change the delivery address. onCreate requests window
 * transitions before setting content, and onResume rewires the search view and fills the address
 * header. A chosen address, from the dialog or from results 2 and 4, goes to onAddressSelected.
 * With items already in the order, that method first asks whether the order's restaurant delivers
 * there. Otherwise startWithAddress resets the order and opens MainPrimeActivity. Queries,
 * responses and clicks go to listener objects handed this activity, and OrderManager's shared
 * order and address are read and replaced here.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;
import br.com.solvovia.diskcook.presentation.dialog.AddressSelectionDialog;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;
import br.com.solvovia.diskcook.presentation.view.CardAddressHeaderView;
import br.com.solvovia.diskcook.presentation.view.OfferType;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;

import java.util.List;

public class RestaurantSearchActivity extends BaseActivity {

    /**
     * Sent in string form as the sort parameter of every search; it starts at 0 and is not changed
     * in this class.
     */
    int sortOrder = 0;
    List<Restaurant> searchResults;
    List<Restaurant> restaurants;
    PrimeRestaurantAdapter resultsAdapter;
    AddressSelectionDialog addressDialog;
    LocationNotSupportedDialog locationDialog;
    String pendingQuery;

    @Bind(R.id.search_address_header) protected CardAddressHeaderView mAddressHeader;
    @Bind(R.id.restaurant_results_list) protected RecyclerView mResultsList;
    @Bind(R.id.restaurant_search_view) protected SearchView mSearchView;
    @Bind(R.id.search_toolbar) protected Toolbar mToolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects requestFeature once content has
        // been set.
        setupWindowTransitions();
        setContentView(R.layout.activity_restaurant_search);
        ButterKnife.bind(this);
        setupToolbar();
        setupResultsList();
        // Zero animation ids suppress the default open animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the searchable info and both search listeners are set again
        // each time.
        setupSearchView();
        // The AddressStore address wins and OrderManager's is the fallback; with neither, the
        // header is left as it is.
        Address address = AddressStore.getInstance().getAddress();
        if (address == null) {
            address = OrderManager.getInstance().getAddress();
        }
        if (address != null) {
            mAddressHeader.setOnClickListener(new RestaurantSearchClickListener(this));
            mAddressHeader.bind(address, OfferType.RESTAURANT);
            mAddressHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Shows the up arrow; its clicks reach onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_dark_white));
        }
    }

    private void setupWindowTransitions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Fade());
            // The enter transition fades in, and shared elements are drawn in place instead of in
            // the window overlay.
            getWindow().setSharedElementsUseOverlay(false);
        }
    }

    final void showAddressDialog() {
        // Makes a fresh dialog on each call, replacing the reference in addressDialog.
        addressDialog = new AddressSelectionDialog();
        addressDialog.setListener(new RestaurantSearchAddressListener(this));
        addressDialog.show(getFragmentManager(), "AddressDialog");
    }

    void onAddressSelected(final Address address) {
        // Hides the keyboard only when a view has focus, since that view's window token is needed.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // A non-empty order keeps its restaurant, so the new address is checked against that
        // restaurant first; an empty order switches at once.
        if (!OrderManager.getInstance().getOrder().isEmpty()) {
            checkRestaurantDelivers(OrderManager.getInstance().getRestaurant().getId(), address);
        } else {
            startWithAddress(address);
        }
    }

    private void checkRestaurantDelivers(final Long restaurantId, final Address address) {
        // Asks for the order's restaurant, limited to delivery at the address's location, page 1,
        // in minimal response mode; the address needs a location.
        RestaurantFilter rfilter = new RestaurantFilter();
        rfilter.setLocationId(address.getLocation().getLocationId());
        rfilter.setTogo(false);
        rfilter.setDelivery(true);
        rfilter.setPage(1);
        rfilter.setRestaurantId(restaurantId);
        ServiceRequest request = getWebClient().findRestaurants(rfilter, "RESPONSE_MODE_MINIMAL");
        request.setSuccessListener(new RestaurantSearchRequestListener(this, request));
        request.setErrorListener(new RestaurantSearchAddressResponseListener(this, address));
        request.execute();
    }

    void showLocationNotSupportedDialog(final Address address) {
        String restaurantName = OrderManager.getInstance().getRestaurant().getName();
        // The dialog gets the order's current restaurant name, and its listener receives the
        // address.
        locationDialog = LocationNotSupportedDialog.newInstance(address, restaurantName, 0, new SearchAddressDialogListener(this, address));
        locationDialog.show(getFragmentManager(), LocationNotSupportedDialog.class.getSimpleName());
    }

    void startWithAddress(final Address address) {
        // A new Order replaces the current one, dropping its items. Only then is the address
        // stored and MainPrimeActivity opened, and finish removes this screen from the back stack.
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(address);
        Intent intent = new Intent(this, MainPrimeActivity.class);
        intent.putExtra("address", address);
        startActivity(intent);
        finish();
    }

    void searchRestaurants(final String query) {
        RestaurantFilter rfilter = new RestaurantFilter();
        final Order order = OrderManager.getInstance().getOrder();
        // A null togo flag counts as false, so delivery is the default.
        final Boolean togo = Boolean.TRUE.equals(order.getTogo());
        final Address address = order.getAddress();
        // Without an address that carries a location id, no request is sent and nothing else
        // happens.
        if (address != null && address.getLocation() != null && address.getLocation().getLocationId() != null) {
            rfilter.setTogo(togo);
            rfilter.setDelivery(!togo);
            rfilter.setLocationId(address.getLocation().getLocationId());
            rfilter.setSort(String.valueOf(sortOrder));
            // No page is set, and the query is sent as descriptionName.
            rfilter.setPage(null);
            rfilter.setDescriptionName(query);
            ServiceRequest request = getWebClient().findRestaurants(rfilter, "RESPONSE_MODE_LIST");
            request.setSuccessListener(new RestaurantSearchRequestFallbackListener(this, request));
            request.setErrorListener(new RestaurantSearchQueryResponseListener(this, query));
            request.execute();
        }
    }

    private void setupResultsList() {
        resultsAdapter = new PrimeRestaurantAdapter(this, new RestaurantSearchListener(this), false);
        // The adapter runs in mode 0, and the listener passed to it receives this activity.
        resultsAdapter.setMode(0);
        mResultsList.setAdapter(resultsAdapter);
        mResultsList.setLayoutManager(new LinearLayoutManager(this));
    }

    void openRestaurant(final Restaurant restaurant) {
        // The restaurant travels as the "restaurant" extra. Finishing right after startActivity
        // keeps search off the back stack, and the custom animations replace the default ones.
        Intent intent = new Intent(this, PrimeRestaurantDetailsActivity.class);
        intent.putExtra("restaurant", restaurant);
        startActivity(intent);
        overridePendingTransition(R.anim.open_next, R.anim.close_fade);
        finish();
    }

    private void setupSearchView() {
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Searchable configuration is looked up for this activity's own component;
        // setIconified(false) then shows the search field expanded.
        mSearchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        mSearchView.setIconified(false);
        mSearchView.setOnQueryTextListener(new RestaurantSearchQueryListener(this));
        mSearchView.setOnCloseListener(new RestaurantSearchCloseListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 4 (new address) and 2 (address list) return an address in the "address" extra,
        // and a null address is ignored. A successful request 1 closes this screen.
        if (requestCode == 4 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                final Address address = (Address) data.getSerializableExtra("address");
                if (address != null) {
                    onAddressSelected(address);
                }
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home uses finishAfterTransition, so the exit transition plays on Lollipop and later;
        // other items go to the superclass.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back behaves like the up arrow and ends with the exit transition
        // where supported.
        ActivityCompat.finishAfterTransition(this);
    }
}

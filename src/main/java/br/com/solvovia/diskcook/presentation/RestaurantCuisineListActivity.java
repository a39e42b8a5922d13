/*
 * Lists the restaurants passed to this screen for one cuisine. onCreate reads serialized
 * Restaurant entries under keys "restaurantList0", "restaurantList1" and so on, taking each from
 * saved state when present and otherwise from the intent, and stops at the first missing index.
 * Each restaurant goes into the full list and into either the open or the closed list. The full
 * list, in its original order, is handed to PrimeRestaurantAdapter. An optional Cuisine extra
 * supplies the title and the adapter's default cuisine color.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miretec.webservice.model.restaurant.Cuisine;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.ArrayList;
import java.util.List;

public class RestaurantCuisineListActivity extends BaseActivity {

    /**
     * Entry keys are this prefix plus a zero-based index, e.g. "restaurantList2" for the third
     * restaurant.
     */
    public static String RESTAURANT_KEY_PREFIX = "restaurantList";
    public static String CUISINE_KEY = "cuisine";

    /**
     * Filled by ButterKnife.bind in onCreate and left null before that.
     */
    @Bind(R.id.restaurant_cuisine_recyclerview)
    protected RecyclerView mRecyclerRestaurantList;
    PrimeRestaurantAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int selectedPosition = 0;
    List<Restaurant> restaurants;

    List<Restaurant> sortedRestaurants;
    List<Restaurant> openRestaurants;
    List<Restaurant> closedRestaurants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_restaurant_cuisine_list);
        // Binding has to follow setContentView so the recycler view can be found.
        ButterKnife.bind(this);

        Intent intent = this.getIntent();

        Restaurant restaurant = null;

        this.restaurants = new ArrayList<Restaurant>();
        this.sortedRestaurants = new ArrayList<Restaurant>();
        this.openRestaurants = new ArrayList<Restaurant>();
        this.closedRestaurants = new ArrayList<Restaurant>();

        // Reading stops at the first index with no restaurant, so entries at 0, 1 and 3 yield only
        // the first two.
        for(int i = 0;((restaurant = this.loadRestaurant(i, savedInstanceState, intent)) != null);i++){
            this.restaurants.add(restaurant);

            // Boolean.TRUE.equals treats a null closed flag as open, the same as false.
            if(Boolean.TRUE.equals(restaurant.getClosed())) {
                this.closedRestaurants.add(restaurant);
            } else {
                this.openRestaurants.add(restaurant);
            }
        }

        this.sortedRestaurants.addAll(restaurants);

        this.layoutManager = new LinearLayoutManager(this);
        this.adapter = new PrimeRestaurantAdapter(this, new RestaurantCuisineListListener(this), true);
        this.adapter.setMode(0);
        this.mRecyclerRestaurantList.setAdapter(this.adapter);
        this.mRecyclerRestaurantList.setLayoutManager(this.layoutManager);

        // The intent is assumed to carry extras, but the Cuisine itself may be absent; the title
        // and color are then left unchanged.
        Cuisine cuisine = (Cuisine) intent.getExtras().getSerializable(CUISINE_KEY);

        if(cuisine != null) {
            this.setTitle(this.getString(R.string.title_cuisine, cuisine.getName()));
        }

        this.adapter.setRestaurants(this.restaurants, null);
        if(cuisine != null) {
            this.adapter.setDefaultCuisineColor(cuisine.getColor());
        }
        this.adapter.setShowCuisineLabel(false);

        this.setupToolbar();
    }

    /**
     * Reads from saved state when it holds the entry, otherwise from the launching intent.
     */
    private Restaurant loadRestaurant(int i, Bundle savedInstanceState, Intent intent) {
        // The fallback is decided for each index separately, so saved state that lacks one key
        // still takes that entry from the intent.
        if (savedInstanceState == null || !savedInstanceState.containsKey(RESTAURANT_KEY_PREFIX + i)) {
            return  (Restaurant)intent.getSerializableExtra(RESTAURANT_KEY_PREFIX + i);
        }
        else {
            return (Restaurant) savedInstanceState.getSerializable(RESTAURANT_KEY_PREFIX + i);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sends the page view each time the screen becomes visible, not only on first creation.
        AnalyticsTracker.trackPage(this, "RestauranteCozinhaListagem");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen but still passes the item on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}

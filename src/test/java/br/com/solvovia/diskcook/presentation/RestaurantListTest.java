/*
 * Exercises the home screen for seed address 1. openHome builds MainPrimeActivity with that
 * address and waits until the first tab's adapter holds six restaurants and the list has drawn
 * rows. It keeps the activity and list in fields that pickSort and the tests share. The tests
 * check open-before-closed ordering, every sort chip through assertSorted, a cuisine tile opening
 * its filtered list, and the promotion tab reaching the promoted dish through the menu screen. The
 * @Before fixes the clock and clears the saved address and cart, so every test opens home from the
 * same state.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;
import br.com.solvovia.diskcook.presentation.fragment.RestaurantListPrimeFragment;

import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.ToDoubleFunction;

/** Home's restaurant and promotion tabs for an address (seed location 1 delivers from six restaurants; two are shut on Monday mornings). */
@RunWith(RobolectricTestRunner.class)
public class RestaurantListTest extends AppTestBase {

    @Before
    public void noAddressNoCart() {
        // Two seed restaurants are shut at this time, and every closed-order check below depends
        // on that.
        mondayMorning();
        // Clearing the stored address and cart stops one test's choices from leaking into the
        // next.
        AddressStore.getInstance().saveAddress(null, false);
        OrderManager.getInstance().setOrder(new Order());
    }

    /**
     * Set by openHome and read by pickSort and the tile search, so openHome must run first in each
     * test.
     */
    private MainPrimeActivity home;
    private RecyclerView list;

    /** Home as the address screens start it, once its restaurants and cuisines have come. */
    private PrimeRestaurantAdapter openHome() throws Exception {
        home = Robolectric.buildActivity(MainPrimeActivity.class,
                new Intent(AppRunner.context(), MainPrimeActivity.class).putExtra("address", address(1))).setup().get();
        // The list lives in the pager's first page fragment, whose view exists only after setup
        // has created it.
        list = (RecyclerView) home.pagerAdapter.getItem(0).getView().findViewById(R.id.prime_restaurant_list_recyclerview);
        final PrimeRestaurantAdapter adapter = (PrimeRestaurantAdapter) list.getAdapter();
        // Both conditions are needed: the adapter can already hold six restaurants before the
        // RecyclerView has laid out any child.
        await("restaurants and cuisines", () -> adapter.getRestaurants().size() == 6 && list.getChildCount() > 0);
        return adapter;
    }

    private static List<String> names(List<Restaurant> restaurants) {
        List<String> names = new ArrayList<>();
        for (Restaurant r : restaurants) {
            names.add(r.getName());
        }
        return names;
    }

    @Test
    public void listsTheRestaurantsOfTheAddressOpenOnesFirst() throws Exception {
        PrimeRestaurantAdapter adapter = openHome();
        List<Restaurant> restaurants = adapter.getRestaurants();
        for (int i = 0; i < restaurants.size(); i++) {
            // Indices 0 to 3 must be open and 4 and 5 closed, with the restaurant's name as the
            // failure message.
            assertEquals(restaurants.get(i).getName(), i >= 4, restaurants.get(i).getClosed());
        }
        // Compared as sets because the order inside the closed pair is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Pizzaria Forno Antigo", "Cozinha da Vila")), new HashSet<>(names(restaurants.subList(4, 6))));
        assertEquals(View.VISIBLE, home.mViewPager.getVisibility());
        // Opening home with an address also sets that address on OrderManager.
        assertEquals(Long.valueOf(1), OrderManager.getInstance().getAddress().getLocation().getLocationId());
    }

    private void pickSort(int filterId) {
        // Idling before lays out the chip row at position 0; idling after runs the re-sort posted
        // to the main looper before the caller reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(filterId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Within the open ones and within the closed ones, the value never goes the wrong way. */
    private static void assertSorted(List<Restaurant> restaurants, ToDoubleFunction<Restaurant> key, int direction) {
        // Walks neighbouring pairs, with direction 1 for ascending and -1 for descending. For
        // example, ratings 4.5 then 4.8 with -1 give -1 * compare = 1, which is above 0, so that
        // pair fails. A pair that straddles open and closed is checked only by the open-first
        // rule.
        for (int i = 1; i < restaurants.size(); i++) {
            Restaurant a = restaurants.get(i - 1), b = restaurants.get(i);
            // Fails only when a closed restaurant comes before an open one.
            assertTrue("open first", !a.getClosed() || b.getClosed());
            if (a.getClosed() == b.getClosed()) {
                assertTrue(a.getName() + " before " + b.getName(), direction * Double.compare(key.applyAsDouble(a), key.applyAsDouble(b)) <= 0);
            }
        }
    }

    @Test
    public void eachSortOrderKeepsOpenRestaurantsFirst() throws Exception {
        PrimeRestaurantAdapter adapter = openHome();
        // The order as first loaded is the relevance order, kept to compare against after the
        // other sorts.
        List<String> relevance = names(adapter.getRestaurants());
        // The toolbar's display mode turns the cuisine grid into the restaurant list with its sort chips.
        shadowOf(home).clickMenuItem(R.id.action_menu_display_mode);
        assertEquals(0, adapter.getMode());
        // A pull to refresh: the layout shows its spinner and calls its listener, which fetches the list again.
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) home.findViewById(R.id.prime_restaurant_list_refresh_layout);
        // setRefreshing(true) does not call the listener, so onRefresh is called by hand, and the
        // spinner flag is what the wait watches to see it end.
        pull.setRefreshing(true);
        ((RestaurantListPrimeFragment) home.pagerAdapter.getItem(0)).onRefresh();
        await("the refreshed list", () -> !pull.isRefreshing());
        pickSort(R.id.filter_item_relevancy);
        // Relevance must give back the original order after a refresh.
        assertEquals(relevance, names(adapter.getRestaurants()));

        pickSort(R.id.filter_item_time);
        assertSorted(adapter.getRestaurants(), r -> r.getDeliveryTime(), 1);
        pickSort(R.id.filter_item_rate);
        // Rating is checked descending, while time and distance are checked ascending.
        assertSorted(adapter.getRestaurants(), r -> r.getEvaluation().doubleValue(), -1);
        pickSort(R.id.filter_item_distance);
        assertSorted(adapter.getRestaurants(), r -> r.getDistance(), 1);
        // With open ones first and distance ascending, the first entry is the nearest open
        // restaurant.
        assertEquals("Pizzaria Bella Nápoli", adapter.getRestaurants().get(0).getName());
        pickSort(R.id.filter_item_relevancy);
        assertEquals(relevance, names(adapter.getRestaurants()));
    }

    @Test
    public void aCuisineTileListsTheRestaurantsOfThatCuisine() throws Exception {
        openHome();
        View pizza = null;
        // The loop does not stop at a match; the last tile reading "Pizza" is the one clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.cuisine_name);
            if ("Pizza".equals(name.getText().toString())) {
                pizza = list.getChildAt(i);
            }
        }
        pizza.performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        // The tap only records an intent, which AppRunner.start turns into the running screen.
        RestaurantCuisineListActivity cuisine = (RestaurantCuisineListActivity) AppRunner.start(intent);
        assertEquals("Cozinha Pizza", cuisine.getTitle().toString());
        // The open pizzeria comes first, and Forno Antigo, closed in the seed, comes second.
        assertEquals(Arrays.asList("Pizzaria Bella Nápoli", "Pizzaria Forno Antigo"), names(cuisine.adapter.getRestaurants()));
        // Its own sort chips keep the open one first.
        shadowOf(Looper.getMainLooper()).idle();
        cuisine.mRecyclerRestaurantList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_item_rate).performClick();
        // Sorting by rate leaves this order unchanged because the open restaurant stays ahead of
        // the closed one.
        assertEquals(Arrays.asList("Pizzaria Bella Nápoli", "Pizzaria Forno Antigo"), names(cuisine.adapter.getRestaurants()));
    }

    @Test
    public void thePromotionTabOpensThePromotedDish() throws Exception {
        openHome();
        // Passing false skips the page animation, so the second page is current at once.
        home.mViewPager.setCurrentItem(1, false);
        final RecyclerView promos = (RecyclerView) home.pagerAdapter.getItem(1).getView().findViewById(R.id.promo_list_prime);
        // The lunch-time restaurant's promotion is left out while it is shut.
        await("promotions", () -> promos.getAdapter().getItemCount() == 4 && promos.getChildCount() > 0);
        View temaki = null;
        // Rows are scrolled into view one at a time because only laid-out positions have a view
        // holder to read the name from.
        for (int i = 0; temaki == null; i++) {
            promos.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = promos.findViewHolderForAdapterPosition(i).itemView;
            if ("Temaki de salmão".equals(((TextView) row.findViewById(R.id.text_highlight_name)).getText().toString())) {
                temaki = row.findViewById(R.id.text_highlight_name);
            }
        }
        AppRunner.tap(temaki);

        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(PrimeRestaurantDetailsActivity.class.getName(), menuIntent.getComponent().getClassName());
        final PrimeRestaurantDetailsActivity menu = (PrimeRestaurantDetailsActivity) AppRunner.start(menuIntent);
        // Once its menu is in, the menu screen opens the dish and steps aside.
        await("the promoted dish", menu::isFinishing);
        Intent dish = shadowOf(menu).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), dish.getComponent().getClassName());
        assertEquals("Temaki de salmão", ((ItemMenu) dish.getSerializableExtra("ITEM_MENU")).getDescription());
        // Besides the promoted item, the dish screen gets a flag saying it was opened from a
        // promotion.
        assertTrue(dish.getBooleanExtra("isOpenFromPromotion", false));
    }
}

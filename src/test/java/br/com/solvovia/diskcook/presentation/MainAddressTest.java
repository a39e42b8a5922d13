/*
 * Checks how the home screen, MainPrimeActivity, gets and changes its delivery address and how its
 * restaurant list follows the change. The address and the cart live in the AddressStore and
 * OrderManager singletons, so every test begins by clearing both. A test then either feeds a GPS
 * fix through the LocationManager that gpsOn returns, or starts home with a stored address via
 * homeAt. A relocation goes through the address card's dialog, then a fix, then a wait until the
 * adapter holds the new place's restaurants and the searching cards are gone. The last two tests
 * replace the address while a pizza is in the cart and check that home restarts with the order
 * kept only where the cart's restaurant delivers.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;
import br.com.solvovia.diskcook.presentation.dialog.AddressSelectionDialog;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAddressTest extends AppTestBase {

    /**
     * The two singletons outlive a test, so an address or cart left by the previous test would
     * otherwise carry into this one.
     */
    @Before
    public void noAddressNoCart() {
        AddressStore.getInstance().saveAddress(null, false);
        OrderManager.getInstance().setOrder(new Order());
    }

    @Test
    public void gpsFixBecomesTheHomeAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is turned on before home is built; the fix itself is fed only after setup.
        LocationManager locationManager = gpsOn();

        MainPrimeActivity main = Robolectric.buildActivity(MainPrimeActivity.class, new Intent(app, MainPrimeActivity.class)).setup().get();
        // A fix beside the first seed location, precise to 20 m.
        gpsFix(locationManager, 20f);
        // The countdown takes a fix in its last 3 of 5 seconds.
        await("home address", () -> OrderManager.getInstance().getAddress() != null);
        // The fix resolves to seed location 1, which is stored both on the order and in the
        // address store.
        assertEquals(Long.valueOf(1), OrderManager.getInstance().getAddress().getLocation().getLocationId());
        assertEquals(Long.valueOf(1), AddressStore.getInstance().getAddress().getLocation().getLocationId());
        // The fix's restaurants are asked for after its tabs are set; a guest gets no "Minha conta" tab.
        PrimeRestaurantAdapter restaurants = homeRestaurants(main);
        await("restaurants", () -> !restaurants.getRestaurants().isEmpty());
        assertEquals(2, main.mTabLayout.getTabCount());
    }

    @Test
    public void relocatingWithinTheListsNinetySecondsShowsTheNewPlacesRestaurants() throws Exception {
        LocationManager locationManager = gpsOn();
        // Starts at a stored seed location whose restaurants load first, so the relocation must
        // replace them rather than add to them.
        final MainPrimeActivity main = homeAt(5);
        final PrimeRestaurantAdapter restaurants = homeRestaurants(main);
        // Pinheiros has five restaurants, the fix's place six.
        await("Pinheiros' restaurants", () -> restaurants.getRestaurants().size() == 5);

        // "Usar minha localização atual" from the address card, at once.
        useCurrentLocation(main);
        // Without coordinates, the fix is the same call as in gpsFixBecomesTheHomeAddress, so it
        // lands beside the first seed location.
        gpsFix(locationManager, 20f);
        // The wait also requires both searching cards to be hidden, so the list is not judged
        // while a search is still shown over it.
        await("the fix's restaurants", () -> restaurants.getRestaurants().size() == 6
                && main.mCardSearching.getVisibility() == View.GONE && main.mCardSearchingInitial.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.mViewPager.getVisibility());
    }

    @Test
    public void aShorterListAfterASortAndThenRelevanceShowTheNewPlacesRestaurants() throws Exception {
        LocationManager locationManager = gpsOn();
        final MainPrimeActivity main = homeAt(1);
        final PrimeRestaurantAdapter restaurants = homeRestaurants(main);
        await("Centro's restaurants", () -> restaurants.getRestaurants().size() == 6);
        // The toolbar's list icon, then "Avaliação" among the sorts under the list's header row.
        AppRunner.tap(main.findViewById(R.id.action_menu_display_mode));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.prime_restaurant_list_recyclerview);
        // The list is sorted by rating before relocating, so the shorter list arrives while a sort
        // is active.
        pickSort(list, R.id.filter_item_rate);
        // Scrolled to the end, the last row is laid out.
        list.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 5 is the sixth and last of Centro's rows; the relocation shrinks the list under
        // it to five.
        assertNotNull(list.findViewHolderForAdapterPosition(5));

        // "Usar minha localização atual" with a fix at Pinheiros, served without Pizzaria Forno Antigo.
        useCurrentLocation(main);
        gpsFix(locationManager, 20f, -23.563, -46.683);
        await("Pinheiros' restaurants", () -> restaurants.getRestaurants().size() == 5 && main.mCardSearching.getVisibility() == View.GONE);

        // Switching back to relevance must load the new place again, which still gives five
        // restaurants and not Centro's six.
        pickSort(list, R.id.filter_item_relevancy);
        await("Pinheiros' restaurants by relevance", () -> restaurants.getRestaurants().size() == 5);
        // Checks by name that the Centro-only restaurant did not return when the sort changed.
        for (Restaurant restaurant : restaurants.getRestaurants()) {
            assertNotEquals("Pizzaria Forno Antigo", restaurant.getName());
        }
    }

    @Test
    public void relocatingTheCuisineGridToAPlaceWithFewerCuisines() throws Exception {
        LocationManager locationManager = gpsOn();
        final MainPrimeActivity main = homeAt(1);
        final PrimeRestaurantAdapter grid = homeRestaurants(main);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.prime_restaurant_list_recyclerview);
        await("Centro's five cuisines", () -> grid.getItemCount() == 5);
        // Scrolled to the end, the last tile is laid out.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 4 is the fifth and last tile, laid out before the grid shrinks.
        assertNotNull(list.findViewHolderForAdapterPosition(4));

        // Santana is served pizza alone.
        useCurrentLocation(main);
        gpsFix(locationManager, 20f, -23.505, -46.625);
        await("Santana's cuisine", () -> grid.getItemCount() == 1 && main.mCardSearching.getVisibility() == View.GONE);
        // After going from five tiles to one, exactly one child view remains, so no view of a
        // removed tile is left behind.
        assertEquals(1, list.getChildCount());
    }

    /** Home started with a stored address at the seed location. */
    private static MainPrimeActivity homeAt(long locationId) {
        AddressStore.getInstance().saveAddress(address(locationId), true);
        return Robolectric.buildActivity(MainPrimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainPrimeActivity.class)).setup().get();
    }

    /** "Usar minha localização atual" in the address card's dialog. */
    private static void useCurrentLocation(MainPrimeActivity main) {
        // Tapping the card opens AddressSelectionDialog, which is looked up by its class's simple
        // name as the fragment tag.
        AppRunner.tap(main.mCardAddress);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag(AddressSelectionDialog.class.getSimpleName());
        AppRunner.tap(dialog.getDialog().findViewById(R.id.card_address_selection_locate));
    }

    /** Back at the top of the list, the header row's sort label shows the sorts unless they are shown, and one is chosen. */
    private static void pickSort(RecyclerView list, int sortId) {
        // Scrolling to 0 and idling lays out the header row, so its view holder exists to be read.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // isShown also counts ancestors, so the container counts as hidden if any parent of it is
        // hidden.
        if (!header.findViewById(R.id.header_filter_container).isShown()) {
            AppRunner.tap(header.findViewById(R.id.header_filter_text));
        }
        AppRunner.tap(header.findViewById(sortId));
    }

    /** Home with the first address and a pizza in the cart; the new address comes back from AddressAddActivity. */
    private MainPrimeActivity changeAddressWithCart(Address newAddress) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Restaurant pizzeria = new Restaurant();
        pizzeria.setId(1L);
        pizzeria.setName("Pizzaria Bella Nápoli");
        // A restaurant and one item at 39.90 make the cart non-empty, so the address change is
        // measured against the restaurant that would deliver it.
        OrderManager.getInstance().setRestaurant(pizzeria);
        ItemMenu margherita = new ItemMenu();
        margherita.setCode("101");
        margherita.setUnitPrice(new java.math.BigDecimal("39.90"));
        ItemOrder pizza = new ItemOrder(margherita);
        OrderManager.getInstance().addItem(pizza);

        // Home starts at seed location 1 with retain_order, the same extras it is restarted with
        // in newAddressWhereTheCartRestaurantDelivers.
        Intent home = new Intent(app, MainPrimeActivity.class)
                .putExtra("address", address(1)).putExtra("retain_order", true);
        final MainPrimeActivity main = Robolectric.buildActivity(MainPrimeActivity.class, home).setup().get();
        // Idling runs the work that setup posted before the card is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        main.mCardAddress.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag(AddressSelectionDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.card_address_selection_new).performClick();
        // The new-address item starts AddressAddActivity; its intent is taken from the shadow and
        // answered directly, without running that screen.
        Intent addressAdd = shadowOf(main).getNextStartedActivity();
        assertEquals(AddressAddActivity.class.getName(), addressAdd.getComponent().getClassName());

        // receiveResult delivers RESULT_OK with the chosen address to home, as if
        // AddressAddActivity had returned it.
        shadowOf(main).receiveResult(addressAdd, Activity.RESULT_OK, new Intent().putExtra("address", newAddress));
        return main;
    }

    @Test
    public void newAddressWhereTheCartRestaurantDelivers() throws Exception {
        final MainPrimeActivity main = changeAddressWithCart(address(2));
        // Where the restaurant delivers, home finishes and starts itself again, carrying the order
        // and the new address.
        await("home restarted", main::isFinishing);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPrimeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("retain_order", false));
        assertEquals(Long.valueOf(2), ((Address) restart.getSerializableExtra("address")).getLocation().getLocationId());
        assertEquals(Long.valueOf(2), OrderManager.getInstance().getAddress().getLocation().getLocationId());
    }

    @Test
    public void newAddressWhereTheCartRestaurantDoesNotDeliver() throws Exception {
        // Seed location 10 is moved to a street in Rio de Janeiro, where the cart's restaurant
        // does not deliver.
        Address rio = address(10);
        rio.getLocation().setAddress("Rua da Quitanda");
        rio.getLocation().setCity("Rio de Janeiro");
        final MainPrimeActivity main = changeAddressWithCart(rio);
        await("not delivered dialog", () -> main.getFragmentManager().findFragmentByTag(LocationNotSupportedDialog.class.getSimpleName()) != null);
        // Home neither restarts nor adopts the address, so the order stays at location 1.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Long.valueOf(1), OrderManager.getInstance().getAddress().getLocation().getLocationId());
    }
}

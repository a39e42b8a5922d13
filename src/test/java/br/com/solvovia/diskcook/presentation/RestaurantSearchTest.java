/*
 * Tests the restaurant search screen with address 1 set and an empty cart. It covers name search,
 * an empty result and changing the address from the search's header while a cart is held.
 * addressWithCart puts the first item of restaurant 1's menu in the cart and opens the address
 * dialog. It clicks a choice once it is visible, checks which screen that starts and feeds an
 * address back as that screen's result. The address tests then check whether the search goes home
 * keeping the cart or shows a refusal dialog.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.presentation.dialog.LocationNotSupportedDialog;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Search from home's toolbar, for the home address at seed location 1. */
@RunWith(RobolectricTestRunner.class)
public class RestaurantSearchTest extends AppTestBase {

    @Before
    public void homeAddressEmptyCart() {
        mondayMorning();
        AddressStore.getInstance().saveAddress(null, false);
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(address(1));
    }

    private static RestaurantSearchActivity openSearch() throws Exception {
        return (RestaurantSearchActivity) AppRunner.start(new Intent(AppRunner.context(), RestaurantSearchActivity.class));
    }

    @Test
    public void findsRestaurantsByNameAndOpensTheOneTapped() throws Exception {
        final RestaurantSearchActivity search = openSearch();
        // Passing true submits the query.
        search.mSearchView.setQuery("pizza", true);
        // The list must also have a laid-out child, because the tap below uses child 0.
        await("results", () -> search.resultsAdapter.getRestaurants().size() == 2 && search.mResultsList.getChildCount() > 0);
        assertEquals("Pizzaria Bella Nápoli", search.resultsAdapter.getRestaurants().get(0).getName());
        // The second result is the closed pizzeria, behind the open one.
        assertTrue(search.resultsAdapter.getRestaurants().get(1).getClosed());

        search.mResultsList.getChildAt(0).performClick();
        Intent menu = shadowOf(search).getNextStartedActivity();
        assertEquals(PrimeRestaurantDetailsActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("Pizzaria Bella Nápoli", ((Restaurant) menu.getSerializableExtra("restaurant")).getName());
        // Opening a result also finishes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aNameNoRestaurantHasLeavesTheNoRestaurantsRow() throws Exception {
        final RestaurantSearchActivity search = openSearch();
        // Typed, not submitted: one search, so no second reply for pizza can come after churrasco's.
        search.mSearchView.setQuery("pizza", false);
        await("results", () -> search.resultsAdapter.getRestaurants().size() == 2);
        search.mSearchView.setQuery("churrasco", true);
        await("no results", () -> search.resultsAdapter.getRestaurants().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The only child is the empty-list row, not a restaurant row.
        assertEquals(1, search.mResultsList.getChildCount());
        assertEquals(Arrays.asList(search.getString(R.string.restaurant_list_empty)), AppRunner.texts(search.mResultsList.getChildAt(0)));
    }

    /** The address header of the search, with a pizza in the cart, given an address by the screen that a choice of its dialog opens. */
    private RestaurantSearchActivity addressWithCart(int choiceId, Class<? extends Activity> screen, Address newAddress) throws Exception {
        // A restaurant and one item make the cart non-empty, which the address change has to take
        // into account.
        OrderManager.getInstance().setRestaurant(restaurant(1));
        OrderManager.getInstance().addItem(new ItemOrder(menu(1).get(0).getItens().get(0)));
        RestaurantSearchActivity search = openSearch();
        search.mAddressHeader.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) search.getFragmentManager().findFragmentByTag("AddressDialog");
        final View choice = dialog.getDialog().findViewById(choiceId);
        // The choice can start out hidden, so it is clicked only once it is visible.
        await("choice", () -> choice.getVisibility() == View.VISIBLE);
        choice.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Delivers the address as if the started screen had returned RESULT_OK with it.
        shadowOf(search).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("address", newAddress));
        return search;
    }

    private RestaurantSearchActivity newAddressWithCart(Address newAddress) throws Exception {
        return addressWithCart(R.id.card_address_selection_new, AddressAddActivity.class, newAddress);
    }

    @Test
    public void aNewAddressTheCartRestaurantReachesGoesHomeKeepingTheCart() throws Exception {
        final RestaurantSearchActivity search = newAddressWithCart(address(2));
        // Finishing alone is not enough, because home must also have been started; peek leaves
        // that intent in place for the read below.
        await("home", () -> search.isFinishing() && shadowOf(search).peekNextStartedActivity() != null);
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(MainPrimeActivity.class.getName(), home.getComponent().getClassName());
        // retain_order tells home to keep the cart.
        assertTrue(home.getBooleanExtra("retain_order", false));
        assertEquals(Long.valueOf(2), ((Address) home.getSerializableExtra("address")).getLocation().getLocationId());
        assertEquals(Long.valueOf(2), OrderManager.getInstance().getAddress().getLocation().getLocationId());
        assertTrue(OrderManager.getInstance().hasItems());
    }

    @Test
    public void anAddressPickedFromTheFullListGoesHomeKeepingTheCart() throws Exception {
        signIn("lia@exemplo.com.br");
        for (long number = 1; number <= 3; number++) {
            place(1L, number);
        }
        // Four saved addresses: the dialog shows three and offers the full list.
        Address other = place(2L, 80L);
        final RestaurantSearchActivity search = addressWithCart(R.id.card_address_selection_more, AddressListActivity.class, other);
        await("home", () -> search.isFinishing() && shadowOf(search).peekNextStartedActivity() != null);
        // The chosen address itself, matched by id, must end up on OrderManager along with the
        // kept cart.
        assertEquals(other.getAddressId(), OrderManager.getInstance().getAddress().getAddressId());
        assertTrue(OrderManager.getInstance().hasItems());
    }

    @Test
    public void aNewAddressTheCartRestaurantDoesNotReachIsRefused() throws Exception {
        final RestaurantSearchActivity search = newAddressWithCart(address(8));
        // The refusal shows as a dialog fragment tagged with LocationNotSupportedDialog's simple
        // name.
        await("refusal", () -> search.getFragmentManager().findFragmentByTag(LocationNotSupportedDialog.class.getSimpleName()) != null);
        assertFalse(search.isFinishing());
        // After the refusal, OrderManager keeps the location 1 address and the cart's restaurant.
        assertEquals(Long.valueOf(1), OrderManager.getInstance().getAddress().getLocation().getLocationId());
        assertNotNull(OrderManager.getInstance().getRestaurant());
    }
}

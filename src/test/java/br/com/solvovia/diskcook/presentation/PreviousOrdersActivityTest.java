/*
 * Checks the order history screen against an order placed on the test server during setUp. Before
 * each test the session is signed in, and the helper current resets the address store, the cart
 * and its address. firstRow builds the screen, waits for its adapter to fill and draws row 0; it
 * hands the activity out through a one-element array because the method returns the row. The tests
 * then read the row's texts or press its reorder and edit buttons, checking which screen starts
 * and what OrderManager's cart holds.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviousOrdersActivityTest extends AppTestBase {

    /**
     * The order as placeOrder returned it, compared with what the history shows and with what
     * reordering copies.
     */
    private Order placed;

    @Before
    public void orderPlacedEarlier() throws Exception {
        signIn("historico@example.com");
        // The home address is at seed location 2; the order is placed to it, and then it is made
        // current.
        Address home = place(2, 1500);
        placed = placeOrder(1, "101", home);
        current(home);
    }

    private static void current(Address address) {
        // The address is set in the store and on a fresh cart's order, so both agree on the
        // current place.
        AddressStore.getInstance().saveAddress(address, false);
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(address);
    }

    /** The history as the drawer opens it, with the first row drawn. */
    private View firstRow(PreviousOrdersActivity[] screen) throws Exception {
        final PreviousOrdersActivity activity = Robolectric.buildActivity(PreviousOrdersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviousOrdersActivity.class)).setup().get();
        // The array slot carries the activity out to the caller, since the method's return value
        // is the row.
        screen[0] = activity;
        await("history", () -> activity.ordersAdapter.getCount() > 0);
        // With a null convertView, getView inflates a fresh row bound to order 0, using orderList
        // as its parent for layout params.
        return activity.ordersAdapter.getView(0, null, activity.orderList);
    }

    @Test
    public void historyShowsTheOrderPlacedEarlier() throws Exception {
        PreviousOrdersActivity[] screen = new PreviousOrdersActivity[1];
        View row = firstRow(screen);
        assertEquals(1, screen[0].ordersAdapter.getCount());
        assertEquals(View.VISIBLE, screen[0].orderList.getVisibility());
        assertEquals(View.GONE, screen[0].progressBar.getVisibility());
        assertEquals("Pizzaria Bella Nápoli", ((TextView) row.findViewById(R.id.restaurant_name)).getText().toString());
        assertEquals(TextFormatter.formatCurrency(placed.getTotalOrderValue()), ((TextView) row.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void reorderGoesToCheckoutAndEditToTheCart() throws Exception {
        final PreviousOrdersActivity[] screen = new PreviousOrdersActivity[1];
        View row = firstRow(screen);
        row.findViewById(R.id.btn_order_again).performClick();
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait, because
        // getNextStartedActivity removes each intent it returns.
        await("payment screen", () -> (next[0] = shadowOf(screen[0]).getNextStartedActivity()) != null);
        assertEquals(PreviewPaymentActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("payment-toolbar-title-previous-orders", false));
        Order cart = OrderManager.getInstance().getOrder();
        // compareTo is used because BigDecimal equals also compares scale, so 5.0 and 5.00 would
        // count as different.
        assertEquals(0, placed.getDeliveryFee().compareTo(cart.getDeliveryFee()));
        // The cart's first restaurant order holds item 101, as the placed order does.
        assertEquals("101", cart.getRestaurantOrder().get(0).getItens().get(0).getCode());

        row.findViewById(R.id.btn_edit).performClick();
        assertEquals(PreviewOrderActivity.class.getName(), shadowOf(screen[0]).getNextStartedActivity().getComponent().getClassName());
        // Edit loads the placed order itself into the cart, with the same number.
        assertEquals(placed.getNumber(), OrderManager.getInstance().getOrder().getNumber());
    }

    @Test
    public void anOrderToAnotherAddressIsEditedOnlyAfterAdoptingIt() throws Exception {
        // Makes seed location 1 current, so the order placed to location 2 now belongs to another
        // address.
        current(place(1, 100));
        PreviousOrdersActivity[] screen = new PreviousOrdersActivity[1];
        firstRow(screen).findViewById(R.id.btn_edit).performClick();
        // No screen starts yet; a dialog asks first.
        assertNull(shadowOf(screen[0]).getNextStartedActivity());

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(PreviewOrderActivity.class.getName(), shadowOf(screen[0]).getNextStartedActivity().getComponent().getClassName());
        // Accepting the dialog adopts the order's address, location 2, before the cart opens.
        assertEquals(Long.valueOf(2), AddressStore.getInstance().getAddress().getLocation().getLocationId());
    }
}

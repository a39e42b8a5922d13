/*
 * Drives the cart screen through Robolectric with fixtures and waits from CheckoutTestBase,
 * reading back the singleton OrderManager's order, which the cart and the screens it opens all
 * change. Each test fills or builds an order, opens the cart, clicks rows in its recycler, and
 * asserts both the model (items(), the order) and the views. The tests cover how the subtotal
 * tracks quantities against the restaurant minimum, note edits on the dish screen, and the path
 * from payment through the address chooser to checkout. Between screens, opened and returnTo pass
 * results back by hand, so the assertions after them see the updated order.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.List;

/** The cart (PreviewOrderActivity) as the restaurant's FAB opens it. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends CheckoutTestBase {

    /**
     * Rows come from the cart's recycler by adapter position. The tests show that rows after the
     * dishes hold other controls: with one dish, position 1 holds the clean-cart button.
     */
    static View row(PreviewOrderActivity cart, int position) {
        return itemAt(cart.mRecyclerOrderItems, position);
    }

    /**
     * Reads the dishes of the first restaurant order on the live singleton, so each call sees what
     * the last click changed, not a copy taken when the cart opened.
     */
    static List<ItemOrder> items() {
        return OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens();
    }

    @Test
    public void showsTheDishesSubtotalAndHoldsPaymentBelowTheMinimumAcrossQuantityChanges() throws Exception {
        fillCart(1, "101");
        PreviewOrderActivity cart = openCart();
        Order order = OrderManager.getInstance().getOrder();
        // The fee must be positive for the next check to prove anything: with a zero fee, the
        // dishes alone and dishes plus fee would print the same subtotal.
        assertTrue(order.getDeliveryFee().signum() > 0);
        // The amount line is the dishes alone; the fee has its own line, its time in one pair of parentheses.
        assertEquals(TextFormatter.formatCurrency(items().get(0).getTotalValue()), cart.mSubtotalField.getText().toString());
        assertEquals(TextFormatter.formatCurrency(order.getDeliveryFee()), cart.mDeliveryFeeField.getText().toString());
        // The pattern escapes both parentheses, so it matches exactly one "(N-Mmin)" pair after
        // the label. The actual text is the assertion message, so a failure shows it.
        assertTrue(cart.mDeliveryFee.getText().toString(), cart.mDeliveryFee.getText().toString().matches("Taxa de entrega \\(\\d+-\\d+min\\)"));
        assertEquals(View.GONE, cart.mMinimumOrderField.getVisibility());
        assertTrue(cart.mButtonPayment.isEnabled());

        // 23,00 of dishes is below the minimum of 25,00, fee or no fee, as the server counts it; one more water meets it.
        OrderManager.getInstance().setOrder(null);
        // The order was set to null just before, so this cart holds only these three dishes and
        // not the earlier 101.
        fillCart(1, "104", "104", "105");
        cart = openCart();
        assertEquals(TextFormatter.formatCurrency(new BigDecimal("23.00")), cart.mSubtotalField.getText().toString());
        assertEquals(View.VISIBLE, cart.mMinimumOrderField.getVisibility());
        assertTrue(cart.mMinimumOrderField.getText().toString().contains(TextFormatter.formatCurrency(new BigDecimal("25.0"))));
        assertFalse(cart.mButtonPayment.isEnabled());

        // The third row's dish adds 5.00: 23.00 becomes 28.00, which crosses the 25.00 minimum, so
        // the warning hides and payment enables without reopening the screen.
        row(cart, 2).findViewById(R.id.btn_item_add).performClick();
        assertEquals(TextFormatter.formatCurrency(new BigDecimal("28.00")), cart.mSubtotalField.getText().toString());
        assertEquals(View.GONE, cart.mMinimumOrderField.getVisibility());
        assertTrue(cart.mButtonPayment.isEnabled());
        // Going back down to 23.00 must restore the warning and disable payment, so the check runs
        // on every quantity change and not only upward.
        row(cart, 2).findViewById(R.id.btn_item_sub).performClick();
        assertEquals(TextFormatter.formatCurrency(new BigDecimal("23.00")), cart.mSubtotalField.getText().toString());
        assertEquals(View.VISIBLE, cart.mMinimumOrderField.getVisibility());
        assertFalse(cart.mButtonPayment.isEnabled());
    }

    @Test
    public void changesQuantitiesAndRemovesDishesUntilTheCartIsEmpty() throws Exception {
        fillCart(1, "101", "105");
        PreviewOrderActivity cart = openCart();

        row(cart, 0).findViewById(R.id.btn_item_add).performClick();
        assertEquals(2, items().get(0).getQty().intValue());
        assertEquals("2", ((TextView) row(cart, 0).findViewById(R.id.qty_items_field)).getText().toString());
        // Row prices use formatDecimalCurrency, while the subtotal uses formatCurrency. Here the
        // row shows unit price × 2 and the subtotal shows both dishes' totals summed.
        assertEquals(TextFormatter.formatDecimalCurrency(items().get(0).getUnitPrice().multiply(new BigDecimal(2))),
                ((TextView) row(cart, 0).findViewById(R.id.order_price)).getText().toString());
        assertEquals(TextFormatter.formatCurrency(items().get(0).getTotalValue().add(items().get(1).getTotalValue())),
                cart.mSubtotalField.getText().toString());
        row(cart, 0).findViewById(R.id.btn_item_sub).performClick();
        assertEquals(1, items().get(0).getQty().intValue());

        // Removing row 1 (dish 105) needs the dialog confirmed, after which only 101 is left at
        // index 0.
        row(cart, 1).findViewById(R.id.button_remove_item).performClick();
        confirmLatestDialog();
        assertEquals(1, items().size());
        assertEquals("101", items().get(0).getCode());

        // At quantity 1 the minus button asks to remove the dish; the last one leaves the empty cart.
        row(cart, 0).findViewById(R.id.btn_item_sub).performClick();
        confirmLatestDialog();
        assertTrue(items().isEmpty());
        assertEquals(View.VISIBLE, cart.mOrderEmptyView.getVisibility());
    }

    @Test
    public void aClearedCartStaysEmptyWhenTheScreenIsBuiltAgain() throws Exception {
        fillCart(1, "101");
        // The controller is kept, unlike openCart, so the same activity can be recreated later.
        final ActivityController<PreviewOrderActivity> controller = Robolectric.buildActivity(PreviewOrderActivity.class,
                new Intent(app, PreviewOrderActivity.class)).setup();
        // The rows are read only after the delivery progress view leaves VISIBLE.
        await("delivery fee", () -> controller.get().mProgressDelivery.getVisibility() != View.VISIBLE);
        row(controller.get(), 1).findViewById(R.id.text_clean_cart).performClick();
        confirmLatestDialog();
        // As a rotation does: the screen is made again over the cleared order.
        PreviewOrderActivity cart = controller.recreate().get();
        // The recreated screen reads the cleared order from the singleton, so it must show the
        // empty view rather than the dish.
        assertEquals(View.VISIBLE, cart.mOrderEmptyView.getVisibility());
    }

    @Test
    public void addsANoteToADishThroughTheDishScreen() throws Exception {
        fillCart(1, "101");
        PreviewOrderActivity cart = openCart();
        // Raising the quantity to 2 first makes unit price and total differ, so the two fields
        // asserted below can't pass by showing the same number.
        row(cart, 0).findViewById(R.id.btn_item_add).performClick();
        row(cart, 0).findViewById(R.id.button_manage_obs).performClick();

        AddItemActivity dish = opened(cart, AddItemActivity.class, 0);
        // The dish screen opened from the note button must arrive with justAddObservation set.
        assertTrue(dish.justAddObservation);
        // Two of the dish: the unit field shows one's price, the value field both.
        assertEquals(TextFormatter.formatDecimalCurrency(items().get(0).getUnitPrice()), dish.mUnitValue.getText().toString());
        assertEquals(TextFormatter.formatDecimalCurrency(items().get(0).getTotalValue()), dish.mValue.getText().toString());
        ((EditText) dish.findViewById(R.id.observations)).setText("Sem cebola");
        // The note reaches the order only through this click and the result returnTo delivers to
        // the cart.
        dish.findViewById(R.id.add).performClick();
        returnTo(cart, dish);

        assertEquals("Sem cebola", items().get(0).getObs());
        assertEquals("Sem cebola", ((TextView) row(cart, 0).findViewById(R.id.item_obs_field)).getText().toString());
    }

    @Test
    public void guestLocatedByGpsCompletesTheAddressAfterLoginAndReachesCheckout() throws Exception {
        // gpsOn returns the LocationManager that gpsFix later pushes a fix through.
        LocationManager locationManager = gpsOn();
        // With no saved address, home has to derive the order's address from the GPS fix.
        AddressStore.getInstance().saveAddress(null, false);
        MainPrimeActivity home = Robolectric.buildActivity(MainPrimeActivity.class, new Intent(app, MainPrimeActivity.class)).setup().get();
        app.logout(home);
        // A fix beside the first seed location: home's address, a location without street.
        gpsFix(locationManager, 20f);
        // Dishes are added only once the fix has produced an address on OrderManager.
        await("home address", () -> OrderManager.getInstance().getAddress() != null);
        addDishes(1, "101");

        PreviewOrderActivity cart = openCart();
        // Payment doesn't open checkout directly: it starts the address chooser, which is built
        // from the intent the cart fired.
        cart.mButtonPayment.performClick();
        AddressChooserActivity chooser = Robolectric.buildActivity(AddressChooserActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        final LoginActivity login = opened(chooser, LoginActivity.class, 1);
        ((EditText) login.findViewById(R.id.login_email_field)).setText("joana@example.com");
        ((EditText) login.findViewById(R.id.login_password_field)).setText("segredo1");
        login.findViewById(R.id.login_enter_button).performClick();
        // The login screen finishes on its own after the server answers, so the test waits for
        // that before returning its result.
        await("login", login::isFinishing);
        returnTo(chooser, login);

        // The zip code of a building, whose apartment stands for the number.
        final AddressAddActivity address = opened(chooser, AddressAddActivity.class, 3);
        address.mZipcodeField.setText("01415000");
        // The complement field appears only after the zip code is looked up, so the test waits
        // before typing the apartment.
        await("complement step", () -> address.mComplementField.getVisibility() == View.VISIBLE);
        address.mComplementField.setText("Apto 12");
        click(address.mConfirmButton);
        returnTo(chooser, address);
        // The address is saved to the server asynchronously. Checkout starts only after the
        // order's address has a server id.
        await("saved address", () -> OrderManager.getInstance().getAddress().getAddressId() != null);
        PreviewPaymentActivity pay = checkout(chooser);
        // The location id the zip lookup resolved to, 3, must replace the location derived from
        // GPS.
        assertEquals(Long.valueOf(3), OrderManager.getInstance().getAddress().getLocation().getLocationId());
        // Checkout shows the complement followed by ", ", here "Apto 12, ".
        assertEquals("Apto 12, ", pay.deliveryComplementText.getText().toString());
    }

    @Test
    public void paymentGoesThroughTheAddressChooserToCheckout() throws Exception {
        fillCart(1, "101");
        PreviewPaymentActivity pay = openCheckout();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.payments_container).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.preview_payment_online_container).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.preview_payment_paypal_button).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.preview_payment_offline_money_button).getVisibility());
        // Checkout's total is the dishes with the fee.
        assertEquals(TextFormatter.formatCurrency(items().get(0).getTotalValue().add(OrderManager.getInstance().getOrder().getDeliveryFee())),
                ((TextView) pay.findViewById(R.id.preview_payment_total)).getText().toString());
        // app.getFlag() must be true once checkout is reached this way.
        assertTrue(app.getFlag());
    }
}

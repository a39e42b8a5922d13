package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.widget.EditText;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.cache.CacheKey;
import br.com.solvovia.diskcook.cache.CacheRegistry;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A logged-in customer against the server replacement, a cart filled as the menu fills it, and the way to checkout. */
abstract class CheckoutTestBase extends AppTestBase {
    DiskCookApplication app;
    LoginWebService client;

    @Before
    public void login() throws Exception {
        app = (DiskCookApplication) RuntimeEnvironment.getApplication();
        client = new LoginWebService(app);
        client.setToken(null);
        OrderManager.getInstance().setOrder(null);
        signIn("joana@example.com");
    }

    /** The restaurant's dishes put in the cart as the menu does, delivered to a saved address of the customer. */
    void fillCart(long restaurantId, String... codes) throws Exception {
        addDishes(restaurantId, codes);
        OrderManager.getInstance().setAddress(place(1L, 100L));
    }

    /** The restaurant's dishes put in the cart as the menu does, to the address the order has. */
    void addDishes(long restaurantId, String... codes) throws Exception {
        Restaurant restaurant = restaurant(restaurantId);
        List<CategoryMenu> menu = menu(restaurantId);
        CacheRegistry.getCache(CacheKey.RESTAURANT_MENU_LIST).put("restaurant-menu-list-cache" + restaurantId, menu);
        OrderManager.getInstance().setRestaurant(restaurant);
        for (String code : codes) {
            OrderManager.getInstance().addItem(new ItemOrder(dish(menu, code)));
        }
    }

    /** The cart as its FAB opens it, once the delivery fee came. */
    PreviewOrderActivity openCart() throws Exception {
        final PreviewOrderActivity cart = Robolectric.buildActivity(PreviewOrderActivity.class,
                new Intent(app, PreviewOrderActivity.class)).setup().get();
        await("delivery fee", () -> cart.mProgressDelivery.getVisibility() != View.VISIBLE
                || cart.mOrderEmptyView.getVisibility() == View.VISIBLE);
        return cart;
    }

    /** Cart, "Pagamento", the address chooser, then checkout with its payment options and saved card loaded. */
    PreviewPaymentActivity openCheckout() throws Exception {
        PreviewOrderActivity cart = openCart();
        cart.mButtonPayment.performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddressChooserActivity.class.getName(), next.getComponent().getClassName());
        return checkout(Robolectric.buildActivity(AddressChooserActivity.class, next).setup().get());
    }

    /** Checkout as the address chooser opens it, with its payment options and saved card loaded. */
    PreviewPaymentActivity checkout(AddressChooserActivity chooser) throws Exception {
        final PreviewPaymentActivity pay = opened(chooser, PreviewPaymentActivity.class, 6);
        await("payment options", () -> pay.paymentListProgress.getVisibility() == View.GONE
                && (!pay.hasOnlineCard || pay.cardRepositoryKey != null) && app.getFlag() != null);
        // The screens started so far are recorded app-wide; tests look only at what checkout starts.
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
        }
        return pay;
    }

    static void confirmLatestDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View itemAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog fragmentDialog(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Types into the single-field dialog and presses OK. */
    static EditText enter(Dialog dialog, String text) {
        EditText field = (EditText) dialog.findViewById(R.id.field);
        field.setText(text);
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    /** The customer's orders as the server keeps them. */
    List<Order> serverOrders() throws Exception {
        return JSONUtils.getList("orderList", Order.class, call(client.requestOrders(new OrderFilter())).getData());
    }
}

/*
 * Exercises the user area, the home screen's third tab, for a signed-in account with a saved
 * address and a fresh cart. userArea starts home, selects tab 2 and waits until the area's first
 * load finishes. Tests then check its cards: empty state, order status, favorites, previous
 * orders, evaluations and suggestion. The server clock moves an order through its statuses, and
 * leaveAndReturn forces a reload each time. The controller field lets @After stop the latest
 * activity, whose timers would otherwise keep running.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class UserAreaTest extends AppTestBase {

    /**
     * The address used both for the cart and for the orders placed in the tests.
     */
    private Address home;
    private ActivityController<MainPrimeActivity> controller;

    @Before
    public void signedIn() throws Exception {
        // Each test starts signed in, with home saved as a non-default address and an empty order
        // in the cart manager pointing at it.
        signIn("minhaconta@example.com");
        home = place(2, 1500);
        AddressStore.getInstance().saveAddress(home, false);
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(home);
    }

    /** Leaving stops the status card's timers, which would otherwise go on asking this port's next server. */
    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop();
        }
    }

    /** Home, then a tap on its "Minha conta" tab; back once the area's requests are answered. */
    private MainPrimeActivity userArea() throws Exception {
        // The address goes into home's intent so it opens with it directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPrimeActivity.class).putExtra("address", home);
        controller = Robolectric.buildActivity(MainPrimeActivity.class, intent).setup();
        final MainPrimeActivity main = controller.get();
        // Lets the posts queued during setup run before the tab is selected.
        shadowOf(Looper.getMainLooper()).idle();
        main.mTabLayout.getTabAt(2).select();
        // Returns only after the first load has finished and no request is pending, so tests can
        // assert on the cards directly.
        await("user area", () -> main.getUserAreaFragment().initialLoadDone && !main.getUserAreaFragment().isLoading());
        return main;
    }

    /**
     * Reads a TextView under parent by id; used for texts inside cards and list rows.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A rating dialog is recognised by its title matching the evaluation title resource; a null or
     * a non-material dialog gives false.
     */
    private static boolean isRateDialog(Dialog dialog) {
        return dialog instanceof MaterialDialog && dialog.getContext().getString(R.string.dialog_title_evaluate)
                .equals(((MaterialDialog) dialog).getTitleView().getText().toString());
    }

    /** Leaving the app and coming back reloads the area and asks for the order's status at once. */
    private void leaveAndReturn() {
        // Runs the activity through a full stop and restart, the lifecycle path that triggers the
        // reload.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void userWithoutOrdersIsInvitedToTheRestaurants() throws Exception {
        final MainPrimeActivity main = userArea();
        // With no orders, the area shows the empty state and hides the card list.
        await("no orders", () -> main.findViewById(R.id.empty_state_no_order).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.user_area_card_list).getVisibility());
    }

    @Test
    public void userWithAnOrderSeesItOnTheCards() throws Exception {
        // Placing one order fills the status card and makes the restaurant the single favorite.
        placeOrder(1, "101", home);
        MainPrimeActivity main = userArea();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_area_card_list).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.empty_state_no_order).getVisibility());
        View status = main.findViewById(R.id.user_area_card_order_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Pizzaria Bella Nápoli", text(status, R.id.card_order_status_restaurant_name));
        ViewGroup favorites = (ViewGroup) main.findViewById(R.id.card_favorite_restaurants_list);
        assertEquals(1, favorites.getChildCount());
        assertEquals("Pizzaria Bella Nápoli", text(favorites.getChildAt(0), R.id.restaurant_name));
        // Not delivered yet: nothing to evaluate.
        assertEquals(View.GONE, main.findViewById(R.id.user_area_card_evaluations).getVisibility());
    }

    @Test
    public void previousOrderCardPutsTheOrderInTheCart() throws Exception {
        Order placed = placeOrder(1, "101", home);
        MainPrimeActivity main = userArea();
        ((ViewGroup) main.findViewById(R.id.card_previous_orders_list)).getChildAt(0).performClick();
        await("reorder dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Accepting opens the order preview.
        assertEquals(PreviewOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Order cart = OrderManager.getInstance().getOrder();
        // The totals are compared with compareTo, so a difference in BigDecimal scale does not
        // fail the check.
        assertEquals(0, placed.getTotalOrderValue().compareTo(cart.getTotalOrderValue()));
        // The cart holds the same item code as the placed order.
        assertEquals("101", cart.getRestaurantOrder().get(0).getItens().get(0).getCode());
    }

    @Test
    public void statusCardFollowsTheOrderUntilArrivedThenAsksForARatingOnce() throws Exception {
        placeOrder(1, "101", home);
        // Shortens the delay before the rating alert to 100, the value the timer check below
        // relies on.
        RuntimeEnvironment.getApplication().getSharedPreferences("br.com.solvovia.diskcook.configurations", Context.MODE_PRIVATE)
                .edit().putString("MOBILE.EVALUATION_ALERT_DELAY", "100").commit();
        MainPrimeActivity main = userArea();
        final View card = main.findViewById(R.id.user_area_card_order_status);
        final String[] title = new String[1];
        String[] steps = {main.getString(R.string.order_status_preparing), main.getString(R.string.order_status_sending_delivery),
                main.getString(R.string.order_status_arrived)};
        // Clock steps per status, giving 2, 28 and 38 minutes after the order; 28 is past the 25
        // minutes of preparation noted in the tracking test.
        long[] minutes = {2, 26, 10};
        for (int i = 0; i < steps.length; i++) {
            server.advanceClock(minutes[i] * 60000L);
            // Forces the reload, so the card asks for the status at once instead of waiting for
            // its timer.
            leaveAndReturn();
            // The expected title lives in an array so the lambda reads the current step's value.
            title[0] = steps[i];
            await(steps[i], () -> title[0].equals(text(card, R.id.card_order_status_title)));
        }

        await("rate the app", () -> isRateDialog(ShadowDialog.getLatestDialog()));
        MaterialDialog rate = (MaterialDialog) ShadowDialog.getLatestDialog();
        rate.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the rating opens the store page for the app's package.
        assertEquals("market://details?id=br.com.solvovia.diskcook", shadowOf(main).getNextStartedActivity().getDataString());

        // Back another time, the delivered order no longer asks.
        controller.pause().stop();
        // A new activity under a new controller; the previous one was stopped just above, since
        // the field now points to this one.
        MainPrimeActivity again = userArea();
        final View card2 = again.findViewById(R.id.user_area_card_order_status);
        await("arrived again", () -> title[0].equals(text(card2, R.id.card_order_status_title)));
        // The card's rating check runs on a timer of the configured 100 ms set on arrival; one started after it posts behind it.
        final boolean[] checked = new boolean[1];
        // A daemon timer with the same 100 delay posts a flag to the main looper. Once that post
        // has run, a check the card scheduled earlier has run as well.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> checked[0] = true);
            }
        }, 100);
        await("the rating check", () -> checked[0]);
        // Either the latest dialog is still the first rating dialog or it is no rating dialog at
        // all, so a delivered order does not ask twice.
        assertTrue(rate == ShadowDialog.getLatestDialog() || !isRateDialog(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void suggestionFromAPastCuisineAndAFavouriteReopened() throws Exception {
        // At 20:00 in São Paulo the other pizzeria, open in the evenings only, is open.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        // Next 20:00 in that time zone; if it has already passed today, tomorrow's. At 21:30, for
        // example, the clock moves ahead 22 hours 30 minutes.
        Calendar evening = (Calendar) now.clone();
        evening.set(Calendar.HOUR_OF_DAY, 20);
        evening.set(Calendar.MINUTE, 0);
        if (evening.before(now)) {
            evening.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Only the server clock moves; the device time is left as is.
        server.advanceClock(evening.getTimeInMillis() - now.getTimeInMillis());
        placeOrder(1, "101", home);
        MainPrimeActivity main = userArea();

        final View suggestion = main.findViewById(R.id.user_area_card_suggestion);
        // The suggestion names a restaurant of a cuisine from the past order, and its message
        // mentions that cuisine.
        await("suggestion", () -> "Pizzaria Forno Antigo".equals(text(suggestion, R.id.restaurant_name)));
        assertTrue(text(suggestion, R.id.card_suggestion_message).contains("Pizzas"));
        suggestion.findViewById(R.id.restaurant_container).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PrimeRestaurantDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The suggestion opens the details of the restaurant with id 5.
        assertEquals(Long.valueOf(5), ((Restaurant) opened.getSerializableExtra("restaurant")).getId());

        ((ViewGroup) main.findViewById(R.id.card_favorite_restaurants_list)).getChildAt(0).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Long.valueOf(1), ((Restaurant) opened.getSerializableExtra("restaurant")).getId());
        // Each click started exactly one screen; no further start is queued.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

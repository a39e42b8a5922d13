/*
 * Opens the order details screen with an order fetched from the test server in the same way
 * today's list gets it, then checks its call button and how it handles a missing order. The order
 * is placed with placeOrder after signIn, read back through LoginWebService.requestOrders, parsed
 * from the orderList field and passed in the order extra.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest extends AppTestBase {

    @Test
    public void callButtonDialsTheRestaurant() throws Exception {
        signIn("detalhes@example.com");
        placeOrder(1, "101", place(2, 1500));
        // The order as today's list gives it to the user area card.
        OrderFilter today = new OrderFilter();
        // A daysQty of 1 asks for today's orders, which include the one just placed; get(0) takes
        // the first.
        today.setDaysQty(1);
        Order order = JSONUtils.parseList("orderList", Order.class,
                call(new LoginWebService(DiskCookApplication.getInstance()).requestOrders(today)).getData()).get(0);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Gives the device a GSM phone type before the screen is built, as a phone able to dial
        // would report.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);

        Intent details = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("order", order);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        assertEquals("Pizzaria Bella Nápoli", ((TextView) activity.findViewById(R.id.text_restaurant_name)).getText().toString());
        activity.findViewById(R.id.fab_phone).performClick();

        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the restaurant's number filled in rather than placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1155550101", dial.getDataString());
    }

    @Test
    public void withoutAnOrderOnlyAnErrorLeadsBack() {
        // With no order extra, the screen is expected to show an alert.
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper lets the click's handler run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks that when the order's address was typed by zip code and has no id yet, the chooser offers
 * the user's saved place at the same location. Picking it starts PreviewPaymentActivity with the
 * saved address set on both OrderManager and AddressStore. The user first signs in and saves
 * location 1 with number 100 on the server; address(1) also has number 100, so the zip code and
 * number match.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressChooserActivityTest extends AppTestBase {

    @Test
    public void savedPlaceOfTheTypedAddressChosenBeforeCheckout() throws Exception {
        signIn("checkout@example.com");
        Address saved = place(1, 100);

        // The order's address came from the zip code search: same zip code and number, no id yet.
        Address typed = address(1);
        Order order = new Order();
        order.setAddress(typed);
        OrderManager.getInstance().setOrder(order);

        final AddressChooserActivity activity = Robolectric.buildActivity(AddressChooserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressChooserActivity.class)).setup().get();
        // The wait also requires the list view inside the dialog, not just any showing dialog.
        await("chooser", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);

        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView places = (ListView) chooser.findViewById(R.id.list);
        // One saved place gives one row.
        assertEquals(1, places.getCount());
        places.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewPaymentActivity.class.getName(), next.getComponent().getClassName());
        // Both holders now carry the saved place's id instead of the typed address without one.
        assertEquals(saved.getAddressId(), OrderManager.getInstance().getAddress().getAddressId());
        assertEquals(saved.getAddressId(), AddressStore.getInstance().getAddress().getAddressId());
    }
}

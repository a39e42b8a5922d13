/*
 * Drives AddressListActivity for a signed-in user with three saved places. One is made the default
 * through the contextual action bar, one is deleted after a confirm dialog, and a tap returns
 * another to the caller. The screen reloads from the server after each action, so the test waits
 * on its addresses list, and position looks an address up by id because the order changes between
 * reloads.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ActionMode;

import org.robolectric.RuntimeEnvironment;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest extends AppTestBase {

    @Before
    public void noOrder() {
        // Each test starts with an empty order in the OrderManager singleton.
        OrderManager.getInstance().setOrder(new Order());
    }

    /** Long press on a row, then an action of the contextual bar. */
    private static void act(AddressListActivity activity, int position, int action) {
        // Checking an item starts the list's action mode. Its menu is reached through ListView's
        // private field mChoiceActionMode.
        activity.mAddressListView.setItemChecked(position, true);
        ActionMode mode = ReflectionHelpers.getField(activity.mAddressListView, "mChoiceActionMode");
        // performIdentifierAction runs the menu item as a tap would, with no flags.
        mode.getMenu().performIdentifierAction(action, 0);
    }

    @Test
    public void oneAddressMadeDefaultAndOneDeleted() throws Exception {
        signIn("lista@example.com");
        Address first = place(1, 100);
        Address second = place(4, 410);
        Address third = place(5, 80);

        // As the "more addresses" choice of the address card opens it (MainAddressSelectionListener).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("addressList", new ArrayList<Address>());
        // The list extra is empty, so the three addresses awaited below come from the server.
        final AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class, intent).setup().get();
        await("list", () -> activity.addresses.size() == 3);

        // The server lists the newest first; the oldest one becomes the default.
        act(activity, position(activity, first), R.id.action_menu_favorite);
        // After the reload the default is at the top of the list.
        await("reload with the default first", () -> activity.addresses.size() == 3 && activity.addresses.get(0).getAddressId().equals(first.getAddressId()));

        act(activity, position(activity, second), R.id.action_menu_delete);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        await("reload without it", () -> activity.addresses.size() == 2);
        // A position of -1 means the deleted id is no longer listed.
        assertEquals(-1, position(activity, second));

        // A tap takes the address back to the screen that opened the list.
        activity.mAddressListView.performItemClick(null, position(activity, third), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Address chosen = (Address) shadowOf(activity).getResultIntent().getSerializableExtra("address");
        assertEquals(third.getAddressId(), chosen.getAddressId());
    }

    private static int position(AddressListActivity activity, Address address) {
        // Ids are compared with equals because they are Long objects, and == would compare
        // references.
        for (int i = 0; i < activity.addresses.size(); i++) {
            if (activity.addresses.get(i).getAddressId().equals(address.getAddressId())) {
                return i;
            }
        }
        // -1 when no listed address has that id.
        return -1;
    }
}

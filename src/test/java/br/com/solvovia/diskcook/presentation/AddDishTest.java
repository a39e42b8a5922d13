/*
 * Drives the dish screens against the server replacement. A dish goes from a category list through
 * AddItemActivity into the cart; a dish from another restaurant replaces the cart after a confirm
 * dialog; options picked in ItemOptionActivity are carried on to AddItemActivity. Each test starts
 * with the server clock on Monday morning, an empty order and address 1. openDish builds the
 * intent extras the menu screens put in, and cart reads the items of the first restaurant order
 * held by OrderManager.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.OrderManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.GarnishOrder;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/** Dishes put in the cart from a menu category, as the menu screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class AddDishTest extends AppTestBase {

    @Before
    public void homeAddressEmptyCart() {
        // The clock is moved to the next Monday 10:00, so restaurant opening hours are the same in
        // every run.
        mondayMorning();
        OrderManager.getInstance().setOrder(new Order());
        OrderManager.getInstance().setAddress(address(1));
    }

    /** The screen a dish opens on, with the extras the menu screens put in. */
    private static <T> T openDish(Class<T> screen, ItemMenu dish, Restaurant restaurant) throws Exception {
        Intent intent = new Intent(AppRunner.context(), screen).putExtra("ITEM_MENU", dish)
                .putExtra("ITEM_ORDER", new ItemOrder(dish)).putExtra("isOpenFromPromotion", false).putExtra("restaurant", restaurant);
        // AppRunner.start returns the started screen; the cast fails fast if another type came up.
        return screen.cast(AppRunner.start(intent));
    }

    private static List<ItemOrder> cart() {
        // Only the first restaurant order is read, since each test keeps a single restaurant in
        // the cart.
        return OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens();
    }

    @Test
    public void aSimpleDishGoesToTheCartWithItsQuantityAndNote() throws Exception {
        Restaurant pizzeria = restaurant(1);
        CategoryMenu drinks = menu(1).get(1);
        Intent intent = new Intent(AppRunner.context(), CategoryDetailsPrimeActivity.class)
                .putExtra("category_menu", drinks).putExtra("restaurant", pizzeria);
        CategoryDetailsPrimeActivity category = (CategoryDetailsPrimeActivity) AppRunner.start(intent);
        assertEquals(View.GONE, category.findViewById(R.id.button_fab).getVisibility());
        android.widget.ListView dishes = (android.widget.ListView) category.findViewById(R.id.menu_restaurant_list_by_category);
        // The tap only records the intent the category starts; the test opens that intent itself
        // below.
        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        Intent dishIntent = shadowOf(category).getNextStartedActivity();

        AddItemActivity dish = (AddItemActivity) AppRunner.start(dishIntent);
        assertEquals("Suco de laranja 500 ml", dish.mItemName.getText().toString());
        // The quantity starts at 1, so minus stays disabled until it is raised.
        assertFalse("no less than one", dish.subButton.isEnabled());
        dish.addButton.performClick();
        dish.addButton.performClick();
        dish.subButton.performClick();
        // 1 + 1 + 1 − 1 + 1 = 3, the quantity checked below.
        dish.addButton.performClick();
        dish.mObservations.setText("sem gelo");
        dish.mButtonAddToCart.performClick();

        assertEquals(Long.valueOf(1), OrderManager.getInstance().getRestaurant().getId());
        assertEquals(1, cart().size());
        assertEquals(0, new BigDecimal(3).compareTo(cart().get(0).getQty()));
        assertEquals("sem gelo", cart().get(0).getObs());
        // 27.00 for 3 units means a unit price of 9.00 in the server's menu data.
        assertEquals(0, new BigDecimal("27.00").compareTo(cart().get(0).getTotalValue()));
        assertEquals("Suco de laranja 500 ml adicionado ao carrinho", ShadowToast.getTextOfLatestToast());
        // 99 is the result code the dish screen finishes with after adding; it is handed to the
        // category below.
        assertEquals(99, shadowOf(dish).getResultCode());

        // The category passes the result on and closes, back to the menu.
        shadowOf(category).receiveResult(dishIntent, 99, null);
        assertTrue(category.isFinishing());
    }

    @Test
    public void aDishFromAnotherRestaurantReplacesTheCartOnceConfirmed() throws Exception {
        OrderManager.getInstance().setRestaurant(restaurant(1));
        // The cart already holds a pizza of restaurant 1 when the dish of restaurant 2 is added.
        OrderManager.getInstance().addItem(new ItemOrder(dish(menu(1), "Pizza Margherita")));

        AddItemActivity dish = openDish(AddItemActivity.class, dish(menu(2), "Temaki de salmão"), restaurant(2));
        dish.mButtonAddToCart.performClick();
        // The add only shows a confirm dialog; the next assertion checks that the old item is
        // still in the cart.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pizza Margherita", cart().get(0).getDescription());

        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling the main looper runs what the positive button queued before the cart is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Long.valueOf(2), OrderManager.getInstance().getRestaurant().getId());
        assertEquals(1, cart().size());
        assertEquals("Temaki de salmão", cart().get(0).getDescription());
    }

    /** The option row at that list position, scrolled into view as a user would. */
    private static View row(ItemOptionActivity option, int position) {
        // setSelection scrolls, and idle lays out the list so the row exists. getChildAt takes an
        // index among the visible children, so the position is offset by the first visible one:
        // position 3 with first visible 1 is child 2.
        option.optionsList.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return option.optionsList.getChildAt(position - option.optionsList.getFirstVisiblePosition());
    }

    private static void clickRowButton(ItemOptionActivity option, int position, int button) {
        row(option, position).findViewById(button).performClick();
        // Idling after the click lets the adapter update and any toast appear before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoFlavourPizzaTakesExactlyTwoFlavoursAndCostsTheDearerOne() throws Exception {
        ItemOptionActivity option = openDish(ItemOptionActivity.class, dish(menu(1), "Pizza meio a meio"), restaurant(1));
        // Pressing next with nothing chosen gives the toast that asks for exactly two.
        option.findViewById(R.id.next).performClick();
        assertEquals("Escolha exatamente 2 itens", ShadowToast.getTextOfLatestToast());
        clickRowButton(option, 1, R.id.btn_item_add);
        // One flavour is still too few, so no screen is started.
        option.findViewById(R.id.next).performClick();
        assertNull(shadowOf(option).getNextStartedActivity());
        clickRowButton(option, 2, R.id.btn_item_add);
        // A third add goes over the maximum of two and gives the toast; it is not counted, as the
        // two garnish items below show.
        clickRowButton(option, 3, R.id.btn_item_add);
        assertEquals("Quantidade máxima atingida", ShadowToast.getTextOfLatestToast());

        option.findViewById(R.id.next).performClick();
        Intent next = shadowOf(option).getNextStartedActivity();
        assertEquals(AddItemActivity.class.getName(), next.getComponent().getClassName());
        // The choices travel in the ITEM_ORDER extra; the first group, code SABOR2, holds the
        // chosen flavours.
        GarnishOrder flavours = ((ItemOrder) next.getSerializableExtra("ITEM_ORDER")).getChoices().get(0);
        assertEquals("SABOR2", flavours.getCode());
        assertEquals(2, flavours.getGarnishItens().size());

        AddItemActivity dish = (AddItemActivity) AppRunner.start(next);
        assertEquals(View.VISIBLE, dish.mWarning.getVisibility());
        dish.mButtonAddToCart.performClick();
        // By the test's name, 42.00 is the price of the dearer of the two flavours, not their sum
        // or average.
        assertEquals(0, new BigDecimal("42.00").compareTo(cart().get(0).getTotalValue()));
    }

    @Test
    public void aSingleChoiceIsPickedByTappingItsRow() throws Exception {
        ItemOptionActivity option = openDish(ItemOptionActivity.class, dish(menu(4), "Burger clássico"), restaurant(4));
        option.findViewById(R.id.next).performClick();
        assertEquals("Escolha uma opção para continuar", ShadowToast.getTextOfLatestToast());
        // A single choice has no quantity buttons.
        assertEquals(Arrays.asList("Ao ponto"), AppRunner.texts(row(option, 1)));
        option.optionsList.performItemClick(row(option, 2), 2, 2);
        // Row 2 is tapped, then row 1; the second tap replaces the first, so only "Ao ponto" is
        // kept, as asserted below.
        option.optionsList.performItemClick(row(option, 1), 1, 1);

        option.findViewById(R.id.next).performClick();
        Intent next = shadowOf(option).getNextStartedActivity();
        GarnishOrder point = ((ItemOrder) next.getSerializableExtra("ITEM_ORDER")).getChoices().get(0);
        assertEquals(1, point.getGarnishItens().size());
        assertEquals("Ao ponto", point.getGarnishItens().get(0).getDescription());
    }
}

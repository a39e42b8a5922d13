/*
 * Checks that the cart held by the OrderManager singleton is written to the device and read back
 * by a fresh instance. restart clears the private static instance field by reflection, so the next
 * getInstance builds a new manager as a new process would. The test fills the cart, removes one
 * item, saves and restarts, then compares restaurant, items and total. It then clears the order
 * and restarts again to show that nothing comes back.
 */
package br.com.solvovia.diskcook.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {

    /** A new process: the singleton is gone and the next getInstance() reads the device. */
    private static void restart() throws Exception {
        // Reflection is needed because the field is private; passing null as the target is how a
        // static field is set.
        Field instance = OrderManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** As AddItemActivity builds it: the menu item, the chosen quantity, then the price. */
    private static ItemOrder item(String menuJson, int quantity) {
        ItemOrder item = new ItemOrder(JSONUtils.fromJson(menuJson, ItemMenu.class));
        item.setQty(new BigDecimal(quantity));
        // The quantity just set is fed back through updateQuantity, as the screen does, so the
        // item's value reflects it before the item reaches the cart.
        item.updateQuantity(item.getQty());
        return item;
    }

    @Test
    public void cartItemsAndTotalSurviveARestart() throws Exception {
        restart();
        OrderManager manager = OrderManager.getInstance();
        manager.setOrder(new Order());
        manager.setRestaurant(JSONUtils.fromJson("{id:7, name:'Cantina'}", Restaurant.class));
        manager.addItem(item("{code:'1', description:'Pizza', unitPrice:30.50}", 2));
        manager.addItem(item("{code:'2', description:'Suco', unitPrice:6}", 1));
        // 2 × 30.50 + 1 × 6 = 67. compareTo is used because BigDecimal.equals would also compare
        // the scale, and 67 and 67.00 would then differ.
        assertEquals(0, new BigDecimal("67").compareTo(manager.getOrder().getTotalOrderValue()));
        // Index 1 is the second item added, the Suco, which leaves 2 × 30.50 = 61, the total
        // checked after the restart.
        manager.removeItem(1);
        manager.saveOrder();

        restart();
        OrderManager restored = OrderManager.getInstance();
        // A different instance proves the values below came from storage, not from the old object
        // in memory.
        assertNotSame(manager, restored);
        assertTrue(restored.hasOpenOrder());
        assertEquals(Long.valueOf(7), restored.getRestaurant().getId());
        assertEquals("Pizza", restored.getOrder().getRestaurantOrder().get(0).getItens().get(0).getDescription());
        assertEquals(1, restored.getOrder().getRestaurantOrder().get(0).getItens().size());
        assertEquals(0, new BigDecimal("61").compareTo(restored.getOrder().getTotalOrderValue()));

        // A cleared cart does not come back with the next start.
        restored.clearOrder();
        restart();
        assertFalse(OrderManager.getInstance().hasItems());
        assertNull(OrderManager.getInstance().getRestaurant());
    }
}

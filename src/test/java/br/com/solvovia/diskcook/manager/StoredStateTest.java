package br.com.solvovia.diskcook.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.utils.ConfigPreferences;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {

    /** A new process: the singleton is gone and the next getInstance() reads the device. */
    private static void restart() throws Exception {
        Field instance = OrderManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** As AddItemActivity builds it: the menu item, the chosen quantity, then the price. */
    private static ItemOrder item(String menuJson, int quantity) {
        ItemOrder item = new ItemOrder(JSONUtils.fromJson(menuJson, ItemMenu.class));
        item.setQty(new BigDecimal(quantity));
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
        assertEquals(0, new BigDecimal("67").compareTo(manager.getOrder().getTotalOrderValue()));
        manager.removeItem(1);
        manager.saveOrder();

        restart();
        OrderManager restored = OrderManager.getInstance();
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

    @Test
    public void cardIsStoredEncryptedWithoutCvvAndReadBack() {
        Account user = new Account();
        user.setEmail("ana@example.com");
        user.setName("Ana");
        DiskCookApplication.getInstance().saveUserToPrefs(user);
        CreditCardOrder card = JSONUtils.fromJson("{codeIfood:'VIS', number:'4111111111111111', holderName:'ANA', cvv:'123'}", CreditCardOrder.class);

        // As the payment screen: the cards are read with the server's key, then the chosen one saved.
        CreditCardRepository repository = new CreditCardRepository();
        assertTrue(repository.getCards("server-key").isEmpty());
        repository.save(card);

        CreditCardOrder stored = new CreditCardRepository().getCard("server-key");
        assertEquals("4111111111111111", stored.getNumber());
        assertNull(stored.getCvv());
        assertEquals("123", card.getCvv());
        String raw = RuntimeEnvironment.getApplication().getSharedPreferences(TextFormatter.md5("ana@example.com"), Context.MODE_PRIVATE).getString("SETTING_CREDITCARDS", "");
        assertFalse(raw.isEmpty() || raw.contains("4111"));
        assertTrue(new CreditCardRepository().getCards("other-key").isEmpty());

        // The remove flow drops the card.
        repository.updateCard(card, "server-key");
        assertTrue(repository.getCards("server-key").isEmpty());
    }

    @Test
    public void configFlagsComeFromStoredStrings() {
        Context context = RuntimeEnvironment.getApplication();
        // SplashScreen stores every server value, and its own flags, as strings.
        context.getSharedPreferences("br.com.solvovia.diskcook.configurations", Context.MODE_PRIVATE).edit()
                .putString("MOBILE.ANDROID.MIGRATION", "TRUE")
                .putString("MOBILE.ANDROID.ACCOUNT_KIT_ENABLED", "false")
                .putString("MOBILE.ANDROID.TRACKING_POOLING_TIMER", "30000")
                .commit();
        assertTrue(ConfigPreferences.getBooleanConfig(context, "MOBILE.ANDROID.MIGRATION", null));
        assertFalse(ConfigPreferences.getBooleanConfig(context, "MOBILE.ANDROID.ACCOUNT_KIT_ENABLED", null));
        assertFalse(ConfigPreferences.getBooleanConfig(context, "MOBILE.ANDROID.DISABLE_LOCATE_FEATURE", null));
        assertEquals("30000", ConfigPreferences.getStringConfig(context, "MOBILE.ANDROID.TRACKING_POOLING_TIMER", null));
        assertNull(ConfigPreferences.getStringConfig(context, "MOBILE.ANDROID.DYNAMIC_AREA", null));
    }
}

package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.login.LoginWebService;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.util.JSONUtils;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The server replacement at a Monday 10:00 (the lunch and evening restaurants closed), and what the restaurant tests share. */
final class RestaurantTestSupport {

    static BackendServer startServerOnMondayMorning() {
        BackendServer server = BackendServer.start(8765);
        Calendar monday = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        monday.add(Calendar.DAY_OF_MONTH, 1);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        monday.set(Calendar.HOUR_OF_DAY, 10);
        monday.set(Calendar.MINUTE, 0);
        server.advanceClock(monday.getTimeInMillis() - System.currentTimeMillis());
        return server;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, AppRunner.waitFor(condition, 10000));
    }

    /** An address at a seed location, as the address screens hand it on. */
    static Address address(long locationId) {
        Location location = new Location();
        location.setLocationId(locationId);
        location.setAddress("Avenida Central");
        location.setDistrict("Centro");
        location.setCity("São Paulo");
        location.setState("SP");
        location.setZipCode(1310100L);
        Address address = new Address();
        address.setLocation(location);
        address.setStreetNumber(100L);
        return address;
    }

    static Restaurant restaurant(long id) throws Exception {
        return JSONUtils.getObject("restaurant", Restaurant.class,
                AddressTestSupport.call(client().fetchRestaurant(id)).getData());
    }

    static List<CategoryMenu> menu(long restaurantId) throws Exception {
        return JSONUtils.getList("menu", CategoryMenu.class, AddressTestSupport.call(client().fetchMenu(restaurantId)).getData());
    }

    private static LoginWebService client() {
        return new LoginWebService(DiskCookApplication.getInstance());
    }

    /** The first view of the given type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.account.Phone;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.menu.ItemMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.PaymentOrder;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.PaymentOption;
import com.miretec.webservice.model.restaurant.PaymentType;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.JSONUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import backend.BackendServer;

/** The server replacement per test, and what the tests against it share: the wait, calls, accounts, addresses, menus, orders, screens opened for a result. */
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(8765);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The server's clock at the next Monday 10:00 (the lunch and evening restaurants closed). */
    void mondayMorning() {
        Calendar monday = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"));
        monday.add(Calendar.DAY_OF_MONTH, 1);
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        monday.set(Calendar.HOUR_OF_DAY, 10);
        monday.set(Calendar.MINUTE, 0);
        server.advanceClock(monday.getTimeInMillis() - System.currentTimeMillis());
    }

    /** The one wait (AppRunner.waitFor), failing with what was awaited after 20 s (two of the order card's 10 s polls). */
    static void await(String what, AppRunner.Check check) throws Exception {
        assertTrue("timed out waiting for " + what, AppRunner.waitFor(check, 20000));
    }

    /** The device's GPS, allowed and switched on. */
    static LocationManager gpsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    /** A GPS fix beside the first seed location, precise to the given metres. */
    static void gpsFix(LocationManager locationManager, float accuracy) {
        gpsFix(locationManager, accuracy, -23.5611, -46.6561);
    }

    static void gpsFix(LocationManager locationManager, float accuracy, double latitude, double longitude) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** The restaurants home's list shows. */
    static PrimeRestaurantAdapter homeRestaurants(MainPrimeActivity home) {
        return (PrimeRestaurantAdapter) ((RecyclerView) home.pagerAdapter.getItem(0).getView()
                .findViewById(R.id.prime_restaurant_list_recyclerview)).getAdapter();
    }

    /** A tap: ButterKnife's debounce takes the next tap only once the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static JSONResponse call(ServiceRequest request) throws Exception {
        final JSONResponse[] reply = new JSONResponse[1];
        final boolean[] done = new boolean[1];
        request.addListener(new ResponseListener() {
            @Override
            public void onResponse(JSONResponse response) {
                reply[0] = response;
                done[0] = true;
            }
        });
        request.execute();
        await("reply", () -> done[0]);
        return reply[0];
    }

    private static LoginWebService client() {
        return new LoginWebService(DiskCookApplication.getInstance());
    }

    /** An account as a registration leaves it on the server; the app stays logged out. */
    static void register(String email, String password, String loginType) throws Exception {
        Account account = new Account();
        account.setName("Maria Souza");
        account.setEmail(email);
        account.setPassword(password);
        Phone phone = new Phone();
        phone.setAreaCode(11);
        phone.setPhone(987654321L);
        account.setPhones(new ArrayList<Phone>());
        account.getPhones().add(phone);
        assertEquals("00", call(client().createAccount(account, loginType, "device")).getCode());
        client().setToken(null);
    }

    /** A new account, logged in: the server knows it by the session token, the app by its prefs. */
    static Account signIn(String email) throws Exception {
        register(email, "segredo1", "LOGIN");
        Account account = JSONUtils.getObject("account", Account.class,
                call(client().login(email, "segredo1", "LOGIN", "device")).getData());
        DiskCookApplication.getInstance().saveUserToPrefs(account);
        DiskCookApplication.getInstance().setLoggedUser(account);
        return account;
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

    /** Saves an address of a seed location for the logged user, as checkout does. */
    static Address place(long locationId, long number) throws Exception {
        Address address = address(locationId);
        address.setStreetNumber(number);
        return JSONUtils.getObject("place", Address.class, call(client().saveAddress(address)).getData());
    }

    static Restaurant restaurant(long id) throws Exception {
        return JSONUtils.getObject("restaurant", Restaurant.class, call(client().fetchRestaurant(id)).getData());
    }

    static List<CategoryMenu> menu(long restaurantId) throws Exception {
        return JSONUtils.getList("menu", CategoryMenu.class, call(client().fetchMenu(restaurantId)).getData());
    }

    /** The menu's dish of the given code or name, or null. */
    static ItemMenu dish(List<CategoryMenu> menu, String codeOrName) {
        for (CategoryMenu category : menu) {
            for (ItemMenu item : category.getItens()) {
                if (codeOrName.equals(item.getCode()) || codeOrName.equals(item.getDescription())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** An order placed earlier by the logged user, through the same checkout call the payment screen makes. */
    static Order placeOrder(long restaurantId, String itemCode, Address address) throws Exception {
        Restaurant restaurant = new Restaurant();
        restaurant.setId(restaurantId);
        RestaurantOrder restaurantOrder = new RestaurantOrder();
        restaurantOrder.setRestaurant(restaurant);
        restaurantOrder.setItens(new ArrayList<>(Arrays.asList(new ItemOrder(dish(menu(restaurantId), itemCode)))));
        Order order = new Order();
        order.setTogo(false);
        order.setAddress(address);
        order.setRestaurantOrder(new ArrayList<>(Arrays.asList(restaurantOrder)));
        // Cash, as the payment screen offers it.
        PaymentOrder payment = new PaymentOrder();
        for (PaymentType type : JSONUtils.getList("paymentOptions", PaymentType.class, call(client().getPaymentOptions(order)).getData())) {
            for (PaymentOption option : type.getPaymentOptions()) {
                if (option.getCode().equals("DIN")) {
                    payment.setPaymentOption(option);
                }
            }
        }
        order.setPayment(new ArrayList<>(Arrays.asList(payment)));
        JSONResponse reply = call(client().checkout(order));
        assertEquals("00", reply.getCode());
        return JSONUtils.getObject("orderCheckout", Order.class, reply.getData());
    }

    /** The screen the given one started last for a result (a fragment's request code carries its index above the low 16 bits), created as Android would from its intent. */
    static <T extends Activity> T opened(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode & 0xffff);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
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

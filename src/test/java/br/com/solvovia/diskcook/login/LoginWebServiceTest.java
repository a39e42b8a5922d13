package br.com.solvovia.diskcook.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.location.Location;
import com.miretec.webservice.model.menu.CategoryMenu;
import com.miretec.webservice.model.order.ItemOrder;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.RestaurantOrder;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.JSONUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** The client against the running server replacement; a plain Application, as only the client is under test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginWebServiceTest {

    private BackendServer server;
    private LoginWebService service;

    /** Writes down, in order, every listener method the request calls. */
    static class Recorder extends RequestListener {
        final List<String> calls = new ArrayList<>();
        JSONResponse response;
        String error;
        boolean finished;

        public void onStart() { calls.add("start:onStart"); }
        public void onPreExecute() { calls.add("start:onPreExecute"); }
        public void onNoConnection() { calls.add("error:onNoConnection"); }
        public void onComplete() { calls.add("finish:onComplete()"); }
        public void onProgress(String... m) { calls.add("messages:onProgress"); }
        public void onMessages(String... m) { calls.add("messages:onMessages"); }
        public void onMessage(String... m) { calls.add("messages:onMessage"); }
        public void onErrors(String... m) { calls.add("messages:onErrors"); }
        public void onInvalidFields(String... m) { calls.add("messages:onInvalidFields"); }
        public void onProgressUpdate(String... m) { calls.add("messages:onProgressUpdate"); }
        public void onFinish(JSONResponse r) { calls.add("finish:onFinish"); response = r; finished = true; }
        public void onSuccess(JSONResponse r) { calls.add("finish:onSuccess"); }
        public void onResponse(JSONResponse r) { calls.add("finish:onResponse"); }
        public void onPostExecute(JSONResponse r) { calls.add("finish:onPostExecute"); }
        public void onFailure(JSONResponse r) { calls.add("finish:onFailure"); }
        public void onComplete(JSONResponse r) { calls.add("finish:onComplete"); }
        public void onErrorResponse(JSONResponse r) { calls.add("finish:onErrorResponse"); }
        public void onResult(JSONResponse r) { calls.add("finish:onResult"); }
        public void onError(String t, String m) { calls.add("error:onError"); error = t + ": " + m; }
        public void onAlert(String t, String m) { calls.add("error:onAlert"); }
        public void onFailure(String t, String m) { calls.add("error:onFailure"); }
        public void onMessage(String t, String m) { calls.add("error:onMessage"); }
    }

    @Before
    public void setUp() {
        server = BackendServer.start(8765);
        service = new LoginWebService(RuntimeEnvironment.getApplication());
        service.setToken(null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static Recorder run(ServiceRequest request) throws InterruptedException {
        Recorder recorder = new Recorder();
        request.addListener(recorder);
        request.execute();
        return await(recorder);
    }

    private static Recorder await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && !recorder.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", recorder.finished);
        return recorder;
    }

    private void register(String email, String password) throws InterruptedException {
        Account account = new Account();
        account.setName("Maria Teste");
        account.setEmail(email);
        account.setPassword(password);
        assertEquals("00", run(service.createAccount(account, "LOGIN", "device-1")).response.getCode());
        service.setToken(null);
    }

    private List<Restaurant> restaurants(RestaurantFilter filter) throws InterruptedException {
        JSONResponse response = run(service.findRestaurants(filter, "RESPONSE_MODE_LIST")).response;
        assertEquals("00", response.getCode());
        return JSONUtils.getList("list", Restaurant.class, response.getData());
    }

    private static RestaurantFilter near(long locationId, String sort) {
        RestaurantFilter filter = new RestaurantFilter();
        filter.setLocationId(locationId);
        filter.setSort(sort);
        filter.setDelivery(true);
        filter.setTogo(false);
        return filter;
    }

    private Order order(long locationId) throws InterruptedException {
        List<CategoryMenu> menu = JSONUtils.getList("menu", CategoryMenu.class, run(service.fetchMenu(1L)).response.getData());
        Restaurant restaurant = new Restaurant();
        restaurant.setId(1L);
        RestaurantOrder restaurantOrder = new RestaurantOrder();
        restaurantOrder.setRestaurant(restaurant);
        restaurantOrder.setItens(new ArrayList<>(Arrays.asList(new ItemOrder(menu.get(0).getItens().get(1)))));
        Location location = new Location();
        location.setLocationId(locationId);
        Address address = new Address();
        address.setLocation(location);
        address.setStreetNumber(10L);
        Order order = new Order();
        order.setTogo(false);
        order.setAddress(address);
        order.setRestaurantOrder(new ArrayList<>(Arrays.asList(restaurantOrder)));
        return order;
    }

    @Test
    public void loginAcceptsOnlyTheRightPassword() throws Exception {
        register("maria@example.com", "segredo1");

        Recorder wrong = run(service.login("maria@example.com", "errada", "LOGIN", "device-1"));
        assertEquals("01", wrong.response.getCode());
        assertTrue(wrong.calls.contains("messages:onMessages"));
        assertEquals("01: E-mail ou senha inválidos.", wrong.error);
        assertTrue(wrong.response.getData().isEmpty());

        Recorder accepted = run(service.login("Maria@example.com", "segredo1", "LOGIN", "device-1"));
        assertNull(accepted.error);
        JSONResponse right = accepted.response;
        assertEquals("00", right.getCode());
        assertEquals("Maria Teste", JSONUtils.getObject("account", Account.class, right.getData()).getName());
        // The session token the reply handed over lets the next call act for her.
        JSONResponse profile = run(service.fetchAccount()).response;
        assertEquals("maria@example.com", JSONUtils.getObject("account", Account.class, profile.getData()).getEmail());
    }

    @Test
    public void searchFilterAndSortChangeTheAnswer() throws Exception {
        List<Restaurant> byDistance = restaurants(near(1L, "14"));
        List<Restaurant> byGrade = restaurants(near(1L, "11"));
        List<Float> distances = new ArrayList<>();
        List<BigDecimal> grades = new ArrayList<>();
        List<Long> distanceIds = new ArrayList<>(), gradeIds = new ArrayList<>();
        for (int i = 0; i < byDistance.size(); i++) {
            if (!Boolean.TRUE.equals(byDistance.get(i).getClosed())) {
                distances.add(byDistance.get(i).getDistance().floatValue());
                distanceIds.add(byDistance.get(i).getId());
            }
            if (!Boolean.TRUE.equals(byGrade.get(i).getClosed())) {
                grades.add(byGrade.get(i).getEvaluation());
                gradeIds.add(byGrade.get(i).getId());
            }
        }
        List<Float> nearestFirst = new ArrayList<>(distances);
        Collections.sort(nearestFirst);
        List<BigDecimal> bestFirst = new ArrayList<>(grades);
        Collections.sort(bestFirst, Collections.reverseOrder());
        assertEquals(nearestFirst, distances);
        assertEquals(bestFirst, grades);
        assertNotEquals(distanceIds, gradeIds);

        RestaurantFilter pizza = near(1L, "14");
        pizza.setCuisineTypes(new ArrayList<>(Arrays.asList("PIZ")));
        List<Restaurant> pizzerias = restaurants(pizza);
        assertTrue(pizzerias.size() > 0 && pizzerias.size() < byDistance.size());
        for (Restaurant r : pizzerias) {
            assertEquals("PIZ", r.getMainFoodType().getCode());
        }
        // Far from every restaurant: nothing delivers there.
        assertTrue(restaurants(near(7L, "0")).isEmpty());
    }

    @Test
    public void deliveryFeeGrowsWithDistanceAndEndsAtTheArea() throws Exception {
        Order nearby = JSONUtils.getObject("orderDeliveryFee", Order.class,
                run(service.calculateDeliveryFee(order(3L))).response.getData());
        Order farther = JSONUtils.getObject("orderDeliveryFee", Order.class,
                run(service.calculateDeliveryFee(order(6L))).response.getData());
        BigDecimal dish = nearby.getRestaurantOrder().get(0).getItens().get(0).getTotalValue();
        assertTrue(nearby.getDeliveryFee().compareTo(new BigDecimal("4.00")) > 0);
        assertTrue(farther.getDeliveryFee().compareTo(nearby.getDeliveryFee()) > 0);
        assertEquals(0, dish.add(nearby.getDeliveryFee()).compareTo(nearby.getTotalOrderValue()));

        Recorder outside = run(service.calculateDeliveryFee(order(7L)));
        assertEquals("20", outside.response.getCode());
        assertTrue(outside.calls.contains("messages:onMessages"));
    }

    @Test
    public void stoppedServerGivesNoConnectionAndRetryRunsAgain() throws Exception {
        server.stop();
        server = null;
        ServiceRequest request = service.fetchRestaurant(1L);
        Recorder recorder = run(request);
        assertEquals("999", recorder.response.getCode());
        assertTrue(recorder.calls.contains("error:onError"));

        server = BackendServer.start(8765);
        recorder.finished = false;
        request.execute();
        await(recorder);
        assertEquals("00", recorder.response.getCode());
        assertEquals("Pizzaria Bella Nápoli",
                JSONUtils.getObject("restaurant", Restaurant.class, recorder.response.getData()).getName());
    }

    @Test
    public void cancelledRequestStaysSilent() throws Exception {
        ServiceRequest request = service.fetchRestaurant(1L);
        Recorder cancelled = new Recorder();
        request.addListener(cancelled);
        request.execute();
        request.cancel();
        run(service.fetchRestaurant(2L));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cancelled.calls.isEmpty());
    }

    @Test
    public void everyListenerNameReachesItsSlot() throws Exception {
        List<String> messages = Arrays.asList("messages:onProgress", "messages:onMessages", "messages:onMessage",
                "messages:onErrors", "messages:onInvalidFields", "messages:onProgressUpdate");
        List<String> finish = Arrays.asList("finish:onFinish", "finish:onSuccess", "finish:onResponse",
                "finish:onPostExecute", "finish:onFailure", "finish:onComplete", "finish:onErrorResponse",
                "finish:onResult", "finish:onComplete()");
        List<String> errors = Arrays.asList("error:onError", "error:onAlert", "error:onFailure", "error:onMessage");

        List<String> refused = run(service.login("nobody@example.com", "x", "LOGIN", "device-1")).calls;
        List<String> expected = new ArrayList<>(Arrays.asList("start:onStart", "start:onPreExecute"));
        expected.addAll(messages);
        expected.addAll(finish);
        expected.addAll(errors);
        assertEquals(expected, refused);

        server.stop();
        server = null;
        List<String> unreachable = run(service.fetchRestaurant(1L)).calls;
        expected = new ArrayList<>(Arrays.asList("start:onStart", "start:onPreExecute"));
        expected.addAll(finish);
        expected.add("error:onNoConnection");
        expected.addAll(errors);
        assertEquals(expected, unreachable);
    }
}

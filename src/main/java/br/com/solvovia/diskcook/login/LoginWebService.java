/*
 * Builds the request object for each server operation. Every public method names an operation and
 * passes its arguments as name/value pairs; body turns them into an ordered JSON object, and
 * prepare attaches a SessionListener. The session token lives in static fields shared by all
 * instances: the first constructor loads it from the "webservice" preferences file, and each
 * request built afterwards carries it. A successful reply that carries a token replaces it, in
 * memory and on the device.
 */
package br.com.solvovia.diskcook.login;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.notification.Subscribe;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.order.OrderFilter;
import com.miretec.webservice.model.restaurant.Evaluation;
import com.miretec.webservice.model.restaurant.EvaluationFilter;
import com.miretec.webservice.model.restaurant.PromoFilter;
import com.miretec.webservice.model.restaurant.RestaurantFilter;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.request.WebServiceRequest;
import com.miretec.webservice.util.JSONUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's client of the web service: each method builds the request of one server operation (POST to the
 * base URL plus the operation's name, the arguments as a JSON object). The session token a login reply hands
 * over goes with every later request.
 */
public class LoginWebService {

    /**
     * Read when a request object is built, not when it runs, so a request built before a login
     * reply arrives carries the earlier token, or null.
     */
    private static String sessionToken;
    /** Keeps the token on the device, so a session restored at start goes on with it. */
    private static SharedPreferences store;

    private final String baseUrl;

    public LoginWebService(Context context) {
        // The operation name is appended with no separator, so this resource value must end where
        // an operation name can follow.
        baseUrl = context.getString(R.string.webservice_url);
        // Only the first instance loads the stored token. Later instances keep the one in memory,
        // which setToken and SessionListener keep current.
        if (store == null) {
            store = context.getApplicationContext().getSharedPreferences("webservice", Context.MODE_PRIVATE);
            sessionToken = store.getString("token", null);
        }
    }

    public void setAccount(Account account) {
    }

    public void setToken(String token) {
        // Memory changes at once; apply writes the file in the background.
        sessionToken = token;
        store.edit().putString("token", token).apply();
    }

    public void setSessionId(String id) {
    }

    public void setLoginType(String type) {
    }

    /** Keeps the token a reply hands over for the requests that follow. */
    static class SessionListener extends ResponseListener {
        @Override
        public void onResponse(JSONResponse response) {
            // Only code "00" with a String under "token" counts. An error code or a reply without
            // a token leaves the current token as it is.
            if (response != null && "00".equals(response.getCode()) && response.getData().get("token") instanceof String) {
                sessionToken = (String) response.getData().get("token");
                store.edit().putString("token", sessionToken).apply();
            }
        }
    }

    private String body(Object... namesAndValues) {
        // LinkedHashMap keeps the argument order as the JSON key order, and a repeated name keeps
        // its first position with the last value.
        Map<String, Object> body = new LinkedHashMap<>();
        // Arguments must alternate name, value: an odd count throws
        // ArrayIndexOutOfBoundsException, and a name that isn't a String throws
        // ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return JSONUtils.toJson(body);
    }

    private <T extends ServiceRequest> T prepare(T request) {
        // Each request gets its own listener, so any reply, not just a login's, can renew the
        // token.
        request.addListener(new SessionListener());
        return request;
    }

    private ServiceRequest request(String operation, Object... namesAndValues) {
        // For example, request("listCities", "state", s) posts {"state": s} to baseUrl +
        // "listCities" with the current token.
        return prepare(new ServiceRequest(baseUrl + operation, body(namesAndValues), sessionToken));
    }

    private WebServiceRequest webRequest(String operation, Object... namesAndValues) {
        // Same body and token as request; only the request class differs, for the operations that
        // use it.
        return prepare(new WebServiceRequest(baseUrl + operation, body(namesAndValues), sessionToken));
    }

    private com.miretec.webservice.client.ServiceRequest clientRequest(String operation, Object... namesAndValues) {
        // Bound by prepare's type parameter, this class is a ServiceRequest subtype too, so it
        // gets the same session listener.
        return prepare(new com.miretec.webservice.client.ServiceRequest(baseUrl + operation, body(namesAndValues), sessionToken));
    }

    // account

    public ServiceRequest login(String email, String password, String loginType, String token) {
        // The token argument travels in the body and is separate from the session token the
        // request class receives.
        return request("login", "email", email, "password", password, "loginType", loginType, "token", token);
    }

    public ServiceRequest loginWithPhone(String phone, String loginType, String token) {
        return request("loginWithPhone", "phone", phone, "loginType", loginType, "token", token);
    }

    public ServiceRequest createAccount(Account account, String loginType, String token) {
        // The Account object is put into the map as it is and serialized with the rest of the
        // body.
        return request("createAccount", "account", account, "loginType", loginType, "token", token);
    }

    public ServiceRequest confirmEmail(String email, String password, String loginType, String token) {
        return request("confirmEmail", "email", email, "password", password, "loginType", loginType, "token", token);
    }

    public ServiceRequest redefine(String email) {
        return request("redefine", "email", email);
    }

    public ServiceRequest resetPassword(String email, String password, String token) {
        return request("resetPassword", "email", email, "password", password, "token", token);
    }

    public ServiceRequest changePassword(Account account) {
        // Same operation as the overload below, but the body nests the whole account rather than
        // two password fields.
        return request("changePassword", "account", account);
    }

    public ServiceRequest changePassword(String newPassword, String currentPassword) {
        // Sends {"newPassword": ..., "currentPassword": ...}; the server tells the two forms apart
        // by their keys.
        return request("changePassword", "newPassword", newPassword, "currentPassword", currentPassword);
    }

    public ServiceRequest fetchAccount() {
        // No arguments: the body comes from an empty map, and the session token identifies the
        // account.
        return request("fetchAccount");
    }

    public ServiceRequest updateAccount(Account account) {
        return request("updateAccount", "account", account);
    }

    // addresses and locations

    public ServiceRequest listAddresses() {
        return request("listAddresses");
    }

    /** Its one caller drops the result, so nothing is sent; the id it passes (Context.getUserId(), the device user) is not read. */
    public void fetchAddresses(int userId) {
    }

    public ServiceRequest removeAddress(Address address) {
        return request("removeAddress", "address", address);
    }

    public ServiceRequest updateAddress(Address address) {
        return request("updateAddress", "address", address);
    }

    public ServiceRequest saveAddress(Address address) {
        return request("saveAddress", "address", address);
    }

    public ServiceRequest lookupAddress(String zipCode, String streetNumber, String state) {
        return request("lookupAddress", "zipCode", zipCode, "streetNumber", streetNumber, "state", state);
    }

    public ServiceRequest searchLocationsByCoordinates(Double lat, Double lon, Double radius) {
        // Null coordinates are not checked; they go into the body as given.
        return request("searchLocationsByCoordinates", "lat", lat, "lon", lon, "radius", radius);
    }

    public ServiceRequest searchLocationsByZipcode(String zipCode, String state, String city) {
        return request("searchLocationsByZipcode", "zipCode", zipCode, "state", state, "city", city);
    }

    public ServiceRequest searchLocationsByAddress(String street, String state, String city, String region) {
        return request("searchLocationsByAddress", "street", street, "state", state, "city", city, "region", region);
    }

    public ServiceRequest listCities(String state) {
        return request("listCities", "state", state);
    }

    // restaurants

    public WebServiceRequest findRestaurants(RestaurantFilter filter, String mode) {
        // The filter object and the mode string are sent side by side as two top-level keys.
        return webRequest("findRestaurants", "filter", filter, "mode", mode);
    }

    public WebServiceRequest listCuisines(Long locationId) {
        return webRequest("listCuisines", "locationId", locationId);
    }

    public WebServiceRequest listPromos(PromoFilter filter) {
        return webRequest("listPromos", "filter", filter);
    }

    public ServiceRequest fetchRestaurant(Long restaurantId) {
        return request("fetchRestaurant", "restaurantId", restaurantId);
    }

    public ServiceRequest fetchEvaluations(Long restaurantId) {
        return request("fetchEvaluations", "restaurantId", restaurantId);
    }

    public ServiceRequest findEvaluations(EvaluationFilter filter) {
        return request("findEvaluations", "filter", filter);
    }

    public ServiceRequest fetchMenu(Long restaurantId) {
        return request("fetchMenu", "restaurantId", restaurantId);
    }

    // orders and payment

    public ServiceRequest requestOrders(OrderFilter filter) {
        return request("requestOrders", "filter", filter);
    }

    public ServiceRequest requestOrderStatus(Long orderNumber) {
        // Status and tracking use the same key, orderNumber, for different operations.
        return request("requestOrderStatus", "orderNumber", orderNumber);
    }

    public ServiceRequest requestOrderTracking(Long orderNumber) {
        return request("requestOrderTracking", "orderNumber", orderNumber);
    }

    public ServiceRequest requestScheduleDates(Order order) {
        return request("requestScheduleDates", "order", order);
    }

    public ServiceRequest calculateDeliveryFee(Order order) {
        return request("calculateDeliveryFee", "order", order);
    }

    public ServiceRequest getPaymentOptions(Order order) {
        return request("getPaymentOptions", "order", order);
    }

    public ServiceRequest validateOrder(Order order) {
        return request("validateOrder", "order", order);
    }

    public ServiceRequest checkout(Order order) {
        // The same Order object is what validateOrder, calculateDeliveryFee and getPaymentOptions
        // receive.
        return request("checkout", "order", order);
    }

    public ServiceRequest checkVersion(String versionName) {
        return request("checkVersion", "versionName", versionName);
    }

    public com.miretec.webservice.client.ServiceRequest getParameter(String name) {
        // Uses the client request class, like sendEvaluation.
        return clientRequest("getParameter", "name", name);
    }

    // evaluations

    public com.miretec.webservice.client.ServiceRequest sendEvaluation(Evaluation evaluation) {
        return clientRequest("sendEvaluation", "evaluation", evaluation);
    }

    public ServiceRequest requestEvaluationCriteria(Long restaurantId, Long customerId, Long orderNumber) {
        // All three ids are sent even when null; the server gets them as separate keys.
        return request("requestEvaluationCriteria", "restaurantId", restaurantId, "customerId", customerId, "orderNumber", orderNumber);
    }

    // configuration and notifications

    public ServiceRequest requestApplicationConfig() {
        return request("requestApplicationConfig");
    }

    public ServiceRequest fetchSubscriptions(String email) {
        return request("fetchSubscriptions", "email", email);
    }

    public ServiceRequest fetchTopics() {
        return request("fetchTopics");
    }

    public ServiceRequest subscribe(Subscribe subscribe) {
        // The name serves both as the operation and as the body key holding the Subscribe object.
        return request("subscribe", "subscribe", subscribe);
    }
}

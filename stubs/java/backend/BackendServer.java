/*
 * Stands in for the app's back end, which can't be had: an HTTP server on 127.0.0.1 answering every operation
 * LoginWebService sends (POST /<operation>, JSON body keyed by parameter name, header X-Token; reply
 * {"code","messages","data"}), from seed.json and the state the calls build. Run alone: backend.BackendServer (port 8765).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer implements HttpHandler {

    private static final TimeZone TZ = TimeZone.getTimeZone("America/Sao_Paulo");
    private static final String[] DAYS = {"DOM", "SEG", "TER", "QUA", "QUI", "SEX", "SAB"};
    private static final long MIN = 60000L, DAY = 86400000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer other than "00": its code and the message the user sees. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<Long, JsonObject> locations = new LinkedHashMap<>();
    private final Map<Long, JsonObject> restaurants = new LinkedHashMap<>();
    private final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, String> phoneLogins = new HashMap<>();
    private final Map<Long, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> evaluations = new ArrayList<>();
    private final Map<String, JsonObject> subscriptions = new HashMap<>();
    /** PayPal tokens issued, each with whether a test's or try's own call approved its payment. */
    private final Map<String, Boolean> paypalTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private KeyPair cardKeys;
    private long clockOffset, nextId = 1, nextOrder = 100001;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (JsonObject l : list(seed, "locations")) {
            locations.put(l(l, "locationId"), l);
        }
        for (JsonObject r : list(seed, "restaurants")) {
            o(r, "address").add("location", pub(locations.get(l(o(o(r, "address"), "location"), "locationId"))));
            restaurants.put(l(r, "id"), r);
        }
        for (JsonObject promo : list(seed, "promos")) {
            JsonObject item = menuItem(restaurants.get(l(promo, "restaurantId")), s(promo, "item"));
            item.add("unitOriginalPrice", item.get("unitPrice"));
            item.add("unitPrice", promo.get("price"));
        }
        for (JsonObject e : list(seed, "evaluations")) {
            JsonObject customer = new JsonObject();
            customer.addProperty("name", s(e, "customer"));
            long date = now() - l(e, "daysAgo") * DAY;
            JsonObject grades = o(e, "grades");
            JsonArray items = new JsonArray();
            for (JsonObject c : list(seed, "criteria")) {
                items.add(evaluationItem(c, grades.get(s(c, "title")).getAsDouble(), null));
            }
            JsonObject ev = new JsonObject();
            ev.addProperty("_restaurantId", l(e, "restaurantId"));
            ev.addProperty("_date", date);
            ev.add("customer", customer);
            ev.add("evaluationItens", items);
            ev.add("comment", e.get("comment"));
            ev.add("visible", e.get("visible"));
            ev.addProperty("orderDeliveryDate", date(date));
            if (e.has("reply")) {
                ev.add("reply", e.get("reply"));
                ev.addProperty("replyDate", date(date + DAY / 2));
            }
            evaluations.add(ev);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    private static BackendServer running;

    /** Starts the server; one left running in this process by an earlier caller is stopped first. */
    public static synchronized BackendServer start(int port) {
        if (running != null) {
            running.stop();
        }
        try {
            return running = new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Moves the server's clock on, so orders advance through their statuses without waiting. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** Approves the payment of an issued PayPal token, as the buyer would on PayPal's page; until then it is unpaid. */
    public synchronized void approvePaypal(String token) {
        paypalTokens.replace(token, true);
    }

    /** Changes one value of the app configuration, as the back office would. */
    public synchronized void setConfig(String key, String value) {
        o(seed, "config").addProperty(key, value);
    }

    /** The password-reset code "mailed" to this address (also printed), as the e-mail link would carry it. */
    public synchronized String mailedCode(String email) {
        return resetCodes.get(lower(email));
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend: listening on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8765") + "/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        JsonArray messages = new JsonArray();
        try {
            String op = exchange.getRequestURI().getPath().replaceAll("^.*/", "");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String text = body.toString("UTF-8").trim();
            JsonObject params;
            try {
                params = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail("01", "Requisição inválida.");
            }
            String token = exchange.getRequestHeaders().getFirst("X-Token");
            JsonObject data;
            synchronized (this) {
                data = call(op, params, token == null ? null : sessions.get(token));
            }
            reply.addProperty("code", "00");
            reply.add("messages", messages);
            reply.add("data", data);
        } catch (Fail f) {
            messages.add(f.getMessage());
            reply.addProperty("code", f.code);
            reply.add("messages", messages);
            reply.add("data", new JsonObject());
        } catch (RuntimeException e) {
            e.printStackTrace();
            messages.add("Erro no servidor: " + e);
            reply.addProperty("code", "99");
            reply.add("messages", messages);
            reply.add("data", new JsonObject());
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JsonObject call(String op, JsonObject p, Long uid) {
        switch (op) {
            case "login": return login(p);
            case "loginWithPhone": return loginWithPhone(p);
            case "createAccount": return createAccount(p);
            case "confirmEmail": return confirmEmail(p);
            case "redefine": return redefine(p);
            case "resetPassword": return resetPassword(p);
            case "changePassword": return changePassword(p, uid);
            case "fetchAccount":
            case "fetchTopics": return data("account", account(user(uid)));
            case "updateAccount": return updateAccount(p, uid);
            case "listAddresses": return data("placeList", placeList(uid));
            case "saveAddress": return saveAddress(p, uid);
            case "updateAddress": return updateAddress(p, uid, false);
            case "removeAddress": return updateAddress(p, uid, true);
            case "lookupAddress": return findLocations(s(p, "zipCode"), s(p, "streetNumber"), s(p, "state"), null, null, null);
            // The number step after a zip code sends the typed number as state and the street as city.
            case "searchLocationsByZipcode": return digits(s(p, "state"))
                    ? findLocations(s(p, "zipCode"), s(p, "state"), null, null, s(p, "city"), null)
                    : findLocations(s(p, "zipCode"), null, s(p, "state"), s(p, "city"), null, null);
            case "searchLocationsByAddress": return searchByAddress(p);
            case "searchLocationsByCoordinates": return searchByCoordinates(p);
            case "listCities": return listCities(s(p, "state"));
            case "findRestaurants": return findRestaurants(o(p, "filter"), s(p, "mode"));
            case "listCuisines": return listCuisines(l(p, "locationId"));
            case "listPromos": return listPromos(o(p, "filter"));
            case "fetchRestaurant": return data("restaurant", view(restaurant(l(p, "restaurantId")), null, null));
            case "fetchEvaluations": return data("evaluationsAverages", averages(restaurant(l(p, "restaurantId"))));
            case "findEvaluations": return findEvaluations(o(p, "filter"));
            case "fetchMenu": return data("menu", menu(restaurant(l(p, "restaurantId"))));
            case "requestOrders": return requestOrders(o(p, "filter"), uid);
            case "requestOrderStatus": return data("status", orderView(ownOrder(l(p, "orderNumber"), uid)));
            case "requestOrderTracking": return data("tracking", tracking(ownOrder(l(p, "orderNumber"), uid)));
            case "requestScheduleDates": return scheduleDates(o(p, "order"), uid);
            case "calculateDeliveryFee": return data("orderDeliveryFee", price(o(p, "order"), uid));
            case "getPaymentOptions": return data("paymentOptions", paymentTypes(restaurantOf(o(p, "order")), true));
            case "validateOrder": return validateOrder(o(p, "order"), uid);
            case "checkout": return checkout(o(p, "order"), uid);
            case "checkVersion": return checkVersion(s(p, "versionName"));
            case "getParameter": return getParameter(s(p, "name"), uid);
            case "requestEvaluationCriteria": return evaluationCriteria(p, uid);
            case "sendEvaluation": return sendEvaluation(o(p, "evaluation"), uid);
            case "requestApplicationConfig": return data("appConfigurations", o(seed, "config"));
            case "fetchSubscriptions": return fetchSubscriptions(lower(s(p, "email")));
            case "subscribe": return subscribe(o(p, "subscribe"), uid);
            default: throw new Fail("404", "Operação desconhecida: " + op);
        }
    }

    // ---- accounts

    private JsonObject login(JsonObject p) {
        JsonObject account = byEmail(s(p, "email"));
        if ("LOGIN_FACEBOOK".equals(s(p, "loginType"))) {
            if (account == null || !b(account, "_facebook") || blank(s(p, "token"))) {
                throw new Fail("02", "Nenhuma conta ligada a este Facebook.");
            }
        } else if (account == null || !hash(s(p, "password")).equals(s(account, "_password"))) {
            throw new Fail("01", "E-mail ou senha inválidos.");
        }
        return session(account);
    }

    private JsonObject loginWithPhone(JsonObject p) {
        String phone = s(p, "phone") == null ? "" : s(p, "phone").replaceAll("\\D", "");
        if (phone.length() < 10 || blank(s(p, "token"))) {
            throw new Fail("01", "Telefone inválido.");
        }
        for (JsonObject account : accounts.values()) {
            for (JsonObject ph : list(account, "phones")) {
                if (phone.endsWith(s(ph, "areaCode") + s(ph, "phone"))) {
                    phoneLogins.put(s(p, "token"), s(account, "email"));
                    String email = s(account, "email");
                    int at = email.indexOf('@');
                    return data("userLogin", email.substring(0, Math.min(2, at)) + "***" + email.substring(at));
                }
            }
        }
        return new JsonObject();
    }

    private JsonObject createAccount(JsonObject p) {
        JsonObject a = o(p, "account");
        String email = lower(s(a, "email")), type = s(p, "loginType");
        if (a == null || blank(s(a, "name")) || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("01", "Informe nome e e-mail válidos.");
        }
        if (byEmail(email) != null) {
            throw new Fail("03", "Já existe uma conta com este e-mail.");
        }
        if (s(a, "password") == null || s(a, "password").length() < 6) {
            throw new Fail("01", "A senha deve ter ao menos 6 caracteres.");
        }
        if ("LOGIN_ACCOUNTKIT_PHONE".equals(type) && list(a, "phones").isEmpty()) {
            throw new Fail("01", "Informe o telefone.");
        }
        JsonObject account = new JsonObject();
        long id = nextId++;
        account.addProperty("id", id);
        account.addProperty("accountId", id);
        account.addProperty("name", s(a, "name").trim());
        account.addProperty("email", email);
        account.add("phones", a.has("phones") ? a.get("phones") : new JsonArray());
        account.add("facebookId", a.get("facebookId"));
        account.addProperty("_password", hash(s(a, "password")));
        account.addProperty("_facebook", "LOGIN_FACEBOOK".equals(type) || !blank(s(a, "facebookId")));
        accounts.put(id, account);
        return session(account);
    }

    private JsonObject confirmEmail(JsonObject p) {
        String email = phoneLogins.get(s(p, "token"));
        if (email == null || !email.equals(lower(s(p, "email")))) {
            throw new Fail("01", "O e-mail não confere com o do telefone.");
        }
        return session(byEmail(email));
    }

    private JsonObject redefine(JsonObject p) {
        String email = lower(s(p, "email"));
        if (byEmail(email) == null) {
            throw new Fail("02", "E-mail não cadastrado.");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        resetCodes.put(email, code);
        System.out.println("backend: mail to " + email + ": password reset code " + code);
        return new JsonObject();
    }

    private JsonObject resetPassword(JsonObject p) {
        String email = lower(s(p, "email"));
        if (email == null || resetCodes.get(email) == null || !resetCodes.get(email).equals(s(p, "token"))) {
            throw new Fail("01", "Link de troca de senha inválido ou expirado.");
        }
        return session(byEmail(email));
    }

    private JsonObject changePassword(JsonObject p, Long uid) {
        JsonObject account;
        String password;
        if (p.has("account")) {
            account = byEmail(s(o(p, "account"), "email"));
            if (account == null || !resetCodes.containsKey(s(account, "email")) && !l(account, "id").equals(uid)) {
                throw new Fail("10", "Sessão expirada. Entre novamente.");
            }
            password = s(o(p, "account"), "password");
        } else {
            account = user(uid);
            if (!hash(s(p, "currentPassword")).equals(s(account, "_password"))) {
                throw new Fail("01", "Senha atual incorreta.");
            }
            password = s(p, "newPassword");
        }
        if (password == null || password.length() < 6) {
            throw new Fail("01", "A senha deve ter ao menos 6 caracteres.");
        }
        account.addProperty("_password", hash(password));
        resetCodes.remove(s(account, "email"));
        return new JsonObject();
    }

    private JsonObject updateAccount(JsonObject p, Long uid) {
        JsonObject account = user(uid), a = o(p, "account");
        if (a == null || blank(s(a, "name"))) {
            throw new Fail("01", "Informe o nome.");
        }
        account.addProperty("name", s(a, "name").trim());
        if (a.has("phones")) {
            account.add("phones", a.get("phones"));
        }
        return data("account", account(account));
    }

    private JsonObject session(JsonObject account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, l(account, "id"));
        JsonObject data = data("account", account(account));
        data.addProperty("token", token);
        return data;
    }

    private JsonObject user(Long uid) {
        JsonObject account = uid == null ? null : accounts.get(uid);
        if (account == null) {
            throw new Fail("10", "Faça login para continuar.");
        }
        return account;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject a : accounts.values()) {
            if (s(a, "email").equals(lower(email))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject account(JsonObject account) {
        return pub(account);
    }

    // ---- addresses and locations

    private JsonArray placeList(Long uid) {
        user(uid);
        JsonArray out = new JsonArray();
        for (JsonObject a : places(uid)) {
            out.add(pub(a));
        }
        return out;
    }

    private List<JsonObject> places(Long uid) {
        if (!addresses.containsKey(uid)) {
            addresses.put(uid, new ArrayList<JsonObject>());
        }
        return addresses.get(uid);
    }

    private JsonObject saveAddress(JsonObject p, Long uid) {
        user(uid);
        JsonObject a = o(p, "address");
        JsonObject location = locations.get(l(o(a, "location"), "locationId"));
        if (location == null) {
            return data("addressReference", "Não encontramos este endereço. Busque pelo CEP.");
        }
        Long number = l(a, "streetNumber");
        if ((number == null || number <= 0) && !b(location, "requireCompl")) {
            return data("addressReference", "Informe o número do endereço.");
        }
        List<JsonObject> places = places(uid);
        for (JsonObject old : places) {
            if (l(o(old, "location"), "locationId").equals(l(location, "locationId")) && Objects.equals(number, l(old, "streetNumber"))
                    && norm(s(old, "compl")).equals(norm(s(a, "compl")))) {
                return data("place", pub(old));
            }
        }
        JsonObject place = new JsonObject();
        place.addProperty("addressId", nextId++);
        place.addProperty("streetNumber", number);
        place.add("compl", a.get("compl"));
        place.add("reference", a.get("reference"));
        place.add("location", pub(location));
        places.add(0, place);
        return data("place", pub(place));
    }

    private JsonObject updateAddress(JsonObject p, Long uid, boolean remove) {
        user(uid);
        JsonObject a = o(p, "address");
        List<JsonObject> places = places(uid);
        for (JsonObject old : places) {
            if (l(old, "addressId").equals(l(a, "addressId"))) {
                places.remove(old);
                if (!remove) {
                    for (String k : new String[]{"compl", "reference", "streetNumber"}) {
                        if (a.has(k)) {
                            old.add(k, a.get(k));
                        }
                    }
                    places.add(0, old);
                }
                return new JsonObject();
            }
        }
        throw new Fail("02", "Endereço não encontrado.");
    }

    private JsonObject findLocations(String zip, String number, String state, String city, String street, String district) {
        String digits = zip == null ? "" : zip.replaceAll("\\D", "");
        Long zipCode = digits.isEmpty() ? null : Long.valueOf(digits);
        Long n = number == null || number.replaceAll("\\D", "").isEmpty() ? null : Long.valueOf(number.replaceAll("\\D", ""));
        JsonArray out = new JsonArray();
        for (JsonObject l : locations.values()) {
            if ((zipCode == null || zipCode.equals(l(l, "zipCode")))
                    && (n == null || !l.has("_from") || n >= l(l, "_from") && n <= l(l, "_to"))
                    && (blank(state) || stateCode(state).equalsIgnoreCase(s(l, "state")))
                    && (blank(city) || norm(city).equals(norm(s(l, "city"))))
                    && (blank(street) || norm(s(l, "address")).contains(norm(street)))
                    && (blank(district) || norm(s(l, "district")).contains(norm(district)))) {
                out.add(pub(l));
            }
        }
        return data("locations", out);
    }

    private JsonObject searchByAddress(JsonObject p) {
        if (blank(s(p, "street")) || blank(s(p, "state")) || blank(s(p, "city"))) {
            throw new Fail("01", "Informe estado, cidade e rua.");
        }
        // The number step after a street search sends the typed number as region.
        String region = s(p, "region");
        boolean number = digits(region);
        return findLocations(null, number ? region : null, s(p, "state"), s(p, "city"), s(p, "street"), number ? null : region);
    }

    private JsonObject searchByCoordinates(JsonObject p) {
        final JsonObject here = new JsonObject();
        here.add("lat", p.get("lat"));
        here.add("lon", p.get("lon"));
        double radius = p.has("radius") && !p.get("radius").isJsonNull() ? p.get("radius").getAsDouble() : 0.2;
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject l : locations.values()) {
            if (km(here, l) <= radius) {
                near.add(l);
            }
        }
        Collections.sort(near, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km(here, a), km(here, b));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonObject l : near) {
            out.add(pub(l));
        }
        return data("locations", out);
    }

    /** The app sends a state by its code or by its name (R.array.states). */
    private String stateCode(String state) {
        for (Map.Entry<String, JsonElement> e : o(seed, "states").entrySet()) {
            if (norm(e.getValue().getAsString()).equals(norm(state))) {
                return e.getKey();
            }
        }
        return state;
    }

    private JsonObject listCities(String state) {
        List<String> names = new ArrayList<>();
        for (JsonObject c : list(seed, "cities")) {
            if (s(c, "state").equalsIgnoreCase(stateCode(state))) {
                names.add(s(c, "name"));
            }
        }
        Collections.sort(names);
        return data("cities", GSON.toJsonTree(names));
    }

    // ---- restaurants

    private JsonObject restaurant(Long id) {
        JsonObject r = id == null ? null : restaurants.get(id);
        if (r == null) {
            throw new Fail("02", "Restaurante não encontrado.");
        }
        return r;
    }

    private JsonObject restaurantOf(JsonObject order) {
        JsonObject ro = first(order, "restaurantOrder");
        if (ro == null) {
            throw new Fail("01", "O pedido não tem restaurante.");
        }
        return restaurant(l(o(ro, "restaurant"), "id"));
    }

    private JsonObject location(Long id) {
        JsonObject l = id == null ? null : locations.get(id);
        if (l == null) {
            throw new Fail("02", "Endereço não encontrado.");
        }
        return l;
    }

    private static JsonObject locationOf(JsonObject r) {
        return o(o(r, "address"), "location");
    }

    private boolean delivers(JsonObject r, JsonObject location) {
        return km(locationOf(r), location) <= o(r, "_delivery").get("maxKm").getAsDouble();
    }

    private int eta(JsonObject r, double km) {
        return (int) (l(o(r, "_delivery"), "prep") + 5 + Math.round(3 * km));
    }

    private JsonObject findRestaurants(JsonObject f, String mode) {
        f = f == null ? new JsonObject() : f;
        final JsonObject location = f.has("locationId") ? location(l(f, "locationId")) : null;
        boolean togo = b(f, "togo");
        List<String> cuisines = new ArrayList<>();
        for (JsonElement c : arr(f, "cuisineTypes")) {
            cuisines.add(c.getAsString());
        }
        String name = norm(s(f, "descriptionName"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : restaurants.values()) {
            if (f.has("restaurantId") && !l(f, "restaurantId").equals(l(r, "id"))
                    || !name.isEmpty() && !(" " + norm(s(r, "name")) + " ").contains(" " + name)
                    && !norm(s(o(r, "mainFoodType"), "name")).startsWith(name)
                    || !blank(s(f, "city")) && !norm(s(f, "city")).equals(norm(s(locationOf(r), "city")))
                    || !blank(s(f, "state")) && !s(f, "state").equalsIgnoreCase(s(locationOf(r), "state"))
                    || !cuisines.isEmpty() && !cuisines.contains(s(o(r, "mainFoodType"), "code"))
                    || location != null && (togo ? !b(o(r, "_delivery"), "togo") || km(locationOf(r), location) > 15 : !delivers(r, location))) {
                continue;
            }
            found.add(view(r, location, mode));
        }
        final String sort = s(f, "sort") == null ? "0" : s(f, "sort");
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                if (b(a, "closed") != b(b, "closed")) {
                    return b(a, "closed") ? 1 : -1;
                }
                switch (sort) {
                    case "10": return Long.compare(l(a, "deliveryTime"), l(b, "deliveryTime"));
                    case "11": return Double.compare(num(b, "evaluation"), num(a, "evaluation"));
                    case "14": return Double.compare(num(a, "distance"), num(b, "distance"));
                    default: return Double.compare(relevance(b), relevance(a));
                }
            }
        });
        return data("list", page(found, f.has("page") ? l(f, "page").intValue() : 0, 20));
    }

    private static double relevance(JsonObject v) {
        return (v.has("evaluation") ? num(v, "evaluation") / 20 : 3) + (b(v, "recent") ? 0.5 : 0) - 0.3 * num(v, "distance");
    }

    private static double num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    /** A restaurant as the app sees it: open or closed now, hours as dates, grade, distance and time to the location. */
    private JsonObject view(JsonObject r, JsonObject location, String mode) {
        JsonObject v = pub(r);
        long now = now();
        boolean closed = closed(r, now);
        v.addProperty("closed", closed);
        BigDecimal grade = grade(l(r, "id"));
        if (grade != null) {
            v.addProperty("evaluation", grade);
        }
        double km = location == null ? 0 : km(locationOf(r), location);
        if (location != null) {
            v.addProperty("distance", Math.round(km * 100) / 100.0);
        }
        v.addProperty("deliveryTime", eta(r, km));
        JsonArray hours = new JsonArray();
        for (long[] slot : slots(r, now, 7)) {
            hours.add(openingHour(slot));
        }
        if (closed) {
            for (long[] slot : slots(r, now, 8)) {
                if (slot[0] > now) {
                    v.add("nextOpeningHour", openingHour(slot));
                    break;
                }
            }
        }
        if ("RESPONSE_MODE_MINIMAL".equals(mode)) {
            for (String k : new String[]{"description", "headerUrl", "foodTypes", "config", "phoneIf"}) {
                v.remove(k);
            }
        } else if (!"RESPONSE_MODE_LIST".equals(mode)) {
            v.add("openingHours", hours);
        }
        return v;
    }

    private static JsonObject openingHour(long[] slot) {
        JsonObject h = new JsonObject();
        h.addProperty("dayOfWeek", DAYS[(int) slot[2]]);
        h.addProperty("openingTime", date(slot[0]));
        h.addProperty("closingTime", date(slot[1]));
        return h;
    }

    /** Opening periods {start, end, weekday} over the given number of days from the day of {@code from}. */
    private static List<long[]> slots(JsonObject r, long from, int days) {
        List<long[]> out = new ArrayList<>();
        Calendar day = calendar(from);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < days; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = day.get(Calendar.DAY_OF_WEEK) - 1;
            for (JsonObject h : list(r, "_hours")) {
                if (s(h, "days").contains(DAYS[weekday])) {
                    out.add(new long[]{at(day, s(h, "open")), at(day, s(h, "close")) + MIN - 1000, weekday});
                }
            }
        }
        return out;
    }

    private static long at(Calendar day, String hhmm) {
        return day.getTimeInMillis() + (Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3))) * MIN;
    }

    private static boolean closed(JsonObject r, long t) {
        for (long[] slot : slots(r, t, 1)) {
            if (t >= slot[0] && t <= slot[1]) {
                return false;
            }
        }
        return true;
    }

    private JsonObject listCuisines(Long locationId) {
        JsonObject location = location(locationId);
        JsonArray out = new JsonArray();
        for (JsonObject c : list(seed, "cuisines")) {
            int qty = 0;
            for (JsonObject r : restaurants.values()) {
                if (s(o(r, "mainFoodType"), "code").equals(s(c, "code")) && delivers(r, location)) {
                    qty++;
                }
            }
            if (qty > 0) {
                JsonObject cuisine = c.deepCopy();
                cuisine.addProperty("qty", qty);
                out.add(cuisine);
            }
        }
        return data("cuisines", out);
    }

    private JsonObject listPromos(JsonObject f) {
        f = f == null ? new JsonObject() : f;
        JsonObject location = f.has("locationId") ? location(l(f, "locationId")) : null;
        boolean togo = b(f, "restaurantTogo");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject promo : list(seed, "promos")) {
            JsonObject r = restaurants.get(l(promo, "restaurantId"));
            if (!blank(s(f, "type")) && !s(f, "type").equals(s(promo, "type"))
                    || togo && !b(o(r, "_delivery"), "togo")
                    || location != null && !togo && !delivers(r, location)
                    || b(f, "restaurantOpened") && closed(r, now())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("itemMenu", item(menuItem(r, s(promo, "item"))));
            item.add("restaurant", view(r, location, "RESPONSE_MODE_LIST"));
            found.add(item);
        }
        JsonObject data = data("list", page(found, f.has("page") ? l(f, "page").intValue() : 1, 12));
        data.addProperty("quantity", found.size());
        return data;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page > 0 ? (page - 1) * size : 0; i < all.size() && (page <= 0 || i < page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject menuItem(JsonObject r, String code) {
        for (JsonObject category : list(r, "_menu")) {
            for (JsonObject item : list(category, "itens")) {
                if (s(item, "code").equals(code)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static JsonArray menu(JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonObject category : list(r, "_menu")) {
            JsonObject c = category.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject item : list(category, "itens")) {
                items.add(item(item));
            }
            c.add("itens", items);
            out.add(c);
        }
        return out;
    }

    /** A dish with needChoices and its lowest price (base plus the cheapest required garnishes). */
    private static JsonObject item(JsonObject item) {
        JsonObject v = item.deepCopy();
        BigDecimal min = bd(item, "unitPrice");
        for (JsonObject g : list(item, "choices")) {
            List<BigDecimal> prices = new ArrayList<>();
            for (JsonObject gi : list(g, "garnishItens")) {
                prices.add(bd(gi, "unitPrice"));
            }
            Collections.sort(prices);
            for (int i = 0; i < l(g, "min") && i < prices.size(); i++) {
                min = min.add(prices.get(i));
            }
        }
        v.addProperty("needChoices", !list(item, "choices").isEmpty());
        v.addProperty("unitMinPrice", min);
        return v;
    }

    // ---- evaluations

    private List<JsonObject> evaluationsOf(long restaurantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : evaluations) {
            if (l(e, "_restaurantId") == restaurantId) {
                out.add(answered(e));
            }
        }
        return out;
    }

    /** The restaurant's grade on 0..100: the mean of every evaluation's 1-5 criteria, times 20. */
    private BigDecimal grade(long restaurantId) {
        double sum = 0;
        int n = 0;
        for (JsonObject e : evaluationsOf(restaurantId)) {
            double s = 0;
            int k = 0;
            for (JsonObject item : list(e, "evaluationItens")) {
                if ("1-5".equals(s(o(item, "evaluationCriteria"), "type"))) {
                    s += item.get("grade").getAsDouble();
                    k++;
                }
            }
            if (k > 0) {
                sum += s / k;
                n++;
            }
        }
        return n == 0 ? null : BigDecimal.valueOf(sum / n * 20).setScale(1, RoundingMode.HALF_UP);
    }

    private JsonArray averages(JsonObject r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : list(seed, "criteria")) {
            double sum = 0;
            int n = 0;
            for (JsonObject e : evaluationsOf(l(r, "id"))) {
                for (JsonObject item : list(e, "evaluationItens")) {
                    if (s(o(item, "evaluationCriteria"), "title").equals(s(c, "title"))) {
                        sum += item.get("grade").getAsDouble();
                        n++;
                    }
                }
            }
            if (n > 0) {
                out.add(evaluationItem(c, Math.round(sum / n * 10) / 10.0, n));
            }
        }
        return out;
    }

    private static JsonObject evaluationItem(JsonObject criteria, double grade, Integer count) {
        JsonObject item = new JsonObject();
        item.add("evaluationCriteria", criteria.deepCopy());
        item.addProperty("grade", grade);
        item.addProperty("count", count);
        return item;
    }

    private JsonObject findEvaluations(JsonObject f) {
        JsonObject r = restaurant(l(f, "restaurantId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : evaluationsOf(l(r, "id"))) {
            if (!b(f, "visible") || b(e, "visible")) {
                found.add(e);
            }
        }
        final boolean newest = Long.valueOf(1).equals(l(f, "sort"));
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return newest ? Long.compare(l(b, "_date"), l(a, "_date")) : Long.compare(l(a, "_date"), l(b, "_date"));
            }
        });
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject e : found) {
            views.add(pub(e));
        }
        int size = l(f, "pageSize") == null || l(f, "pageSize") <= 0 ? 30 : l(f, "pageSize").intValue();
        JsonObject data = data("evaluations", page(views, l(f, "page") == null ? 1 : l(f, "page").intValue(), size));
        data.add("evaluationsAverages", averages(r));
        data.addProperty("quantity", found.size());
        return data;
    }

    private JsonObject evaluationOf(long orderNumber) {
        for (JsonObject e : evaluations) {
            if (e.has("orderNumber") && l(e, "orderNumber") == orderNumber) {
                return answered(e);
            }
        }
        return null;
    }

    /** A commented evaluation gets the reply its restaurant's data holds, half a day after it came. */
    private JsonObject answered(JsonObject e) {
        JsonObject r = restaurants.get(l(e, "_restaurantId"));
        if (!e.has("reply") && e.has("comment") && !e.get("comment").isJsonNull() && r.has("_reply") && now() >= l(e, "_date") + DAY / 2) {
            e.add("reply", r.get("_reply"));
            e.addProperty("replyDate", date(l(e, "_date") + DAY / 2));
        }
        return e;
    }

    private JsonObject evaluationCriteria(JsonObject p, Long uid) {
        JsonObject order = ownOrder(l(p, "orderNumber"), uid);
        if (evaluationOf(l(order, "number")) != null) {
            throw new Fail("20", "Este pedido já foi avaliado.");
        }
        JsonArray stars = new JsonArray();
        for (JsonObject c : list(seed, "criteria")) {
            // the 1-10 overall grade is the screen's slider, not a row of stars
            if ("1-5".equals(s(c, "type"))) {
                stars.add(c.deepCopy());
            }
        }
        return data("evaluationCriteria", stars);
    }

    private JsonObject sendEvaluation(JsonObject ev, Long uid) {
        JsonObject account = user(uid), order = ownOrder(l(ev, "orderNumber"), uid);
        if (evaluationOf(l(order, "number")) != null) {
            throw new Fail("20", "Este pedido já foi avaliado.");
        }
        if (!statuses(order).contains("CON")) {
            throw new Fail("20", "O pedido ainda não foi entregue.");
        }
        Map<String, Double> grades = new HashMap<>();
        for (JsonObject item : list(ev, "evaluationItens")) {
            String title = s(o(item, "evaluationCriteria"), "title");
            grades.put(title == null ? "1-10" : title, item.has("grade") && !item.get("grade").isJsonNull() ? Double.valueOf(item.get("grade").getAsDouble()) : null);
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : list(seed, "criteria")) {
            boolean overall = "1-10".equals(s(c, "type"));
            Double grade = grades.containsKey(s(c, "title")) ? grades.get(s(c, "title")) : overall ? grades.get("1-10") : null;
            if (grade == null || grade < (overall ? 0 : 1) || grade > (overall ? 10 : 5)) {
                throw new Fail("01", "Avaliação incompleta: " + s(c, "title") + ".");
            }
            items.add(evaluationItem(c, grade, null));
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", l(account, "id"));
        customer.addProperty("name", s(account, "name"));
        customer.add("facebookId", account.get("facebookId"));
        JsonObject stored = new JsonObject();
        stored.addProperty("_restaurantId", l(restaurantOf(order), "id"));
        stored.addProperty("_date", now());
        stored.addProperty("orderNumber", l(order, "number"));
        stored.add("customer", customer);
        stored.add("evaluationItens", items);
        stored.add("comment", ev.get("comment"));
        stored.addProperty("visible", b(ev, "visible"));
        stored.addProperty("orderDeliveryDate", date(l(order, "_start") + l(order, "_eta") * MIN));
        evaluations.add(stored);
        return data("orderEvaluation", pub(stored));
    }

    // ---- orders and payment

    /** The order with prices from the menu, the delivery fee by distance, the coupon, the total and the time to deliver. */
    private JsonObject price(JsonObject order, Long uid) {
        JsonObject r = restaurantOf(order), out = order.deepCopy(), ro = first(out, "restaurantOrder");
        boolean maxPart = !"INDIVIDUAL".equals(s(o(r, "config"), "COBRANCA"));
        BigDecimal subtotal = BigDecimal.ZERO;
        if (list(ro, "itens").isEmpty()) {
            throw new Fail("01", "O pedido está vazio.");
        }
        for (JsonObject it : list(ro, "itens")) {
            JsonObject mi = menuItem(r, s(it, "code"));
            BigDecimal qty = bd(it, "qty");
            if (mi == null) {
                throw new Fail("20", "Item indisponível: " + s(it, "description") + ".");
            }
            if (qty == null || qty.signum() <= 0 || qty.stripTrailingZeros().scale() > 0) {
                throw new Fail("01", "Quantidade inválida: " + s(mi, "description") + ".");
            }
            BigDecimal unit = bd(mi, "unitPrice");
            Set<String> chosen = new HashSet<>();
            for (JsonObject choice : list(it, "choices")) {
                JsonObject g = byCode(list(mi, "choices"), s(choice, "code"));
                if (g == null) {
                    throw new Fail("20", "Opção indisponível em " + s(mi, "description") + ".");
                }
                BigDecimal sum = BigDecimal.ZERO, max = BigDecimal.ZERO;
                int parts = 0;
                for (JsonObject part : list(choice, "garnishItens")) {
                    BigDecimal pq = bd(part, "qty");
                    JsonObject gi = byCode(list(g, "garnishItens"), s(part, "code"));
                    if (pq == null || pq.signum() <= 0) {
                        continue;
                    }
                    if (gi == null) {
                        throw new Fail("20", "Opção indisponível em " + s(mi, "description") + ".");
                    }
                    part.add("unitPrice", gi.get("unitPrice"));
                    sum = sum.add(bd(gi, "unitPrice").multiply(pq));
                    max = max.max(bd(gi, "unitPrice"));
                    parts += pq.intValue();
                }
                if (parts < l(g, "min") || parts > l(g, "max")) {
                    throw new Fail("01", "Escolha de " + l(g, "min") + " a " + l(g, "max") + " em " + s(g, "name") + ".");
                }
                chosen.add(s(g, "code"));
                unit = unit.add(maxPart ? max : sum);
            }
            for (JsonObject g : list(mi, "choices")) {
                if (l(g, "min") > 0 && !chosen.contains(s(g, "code"))) {
                    throw new Fail("01", "Escolha " + s(g, "name") + " em " + s(mi, "description") + ".");
                }
            }
            BigDecimal total = unit.multiply(qty).setScale(2, RoundingMode.HALF_UP);
            it.add("unitPrice", mi.get("unitPrice"));
            it.add("description", mi.get("description"));
            it.addProperty("totalValue", total);
            subtotal = subtotal.add(total);
        }
        boolean togo = b(out, "togo");
        JsonObject location = togo ? null : locations.get(l(o(o(out, "address"), "location"), "locationId"));
        BigDecimal fee = BigDecimal.ZERO;
        double km = 0;
        if (!togo) {
            if (location == null) {
                throw new Fail("01", "Informe o endereço de entrega.");
            }
            if (!delivers(r, location)) {
                throw new Fail("20", s(r, "name") + " não entrega neste endereço.");
            }
            km = km(locationOf(r), location);
            JsonObject d = o(r, "_delivery");
            double raw = d.get("fee").getAsDouble() + d.get("perKm").getAsDouble() * km;
            fee = BigDecimal.valueOf(Math.ceil(raw * 2) / 2).setScale(2, RoundingMode.HALF_UP);
        }
        BigDecimal discount = discount(out, r, subtotal, uid);
        BigDecimal total = subtotal.add(fee).subtract(discount).max(BigDecimal.ZERO);
        out.addProperty("deliveryFee", fee);
        out.addProperty("discount", discount);
        out.addProperty("credit", BigDecimal.ZERO.setScale(2));
        out.addProperty("totalOrderValue", total);
        out.addProperty("expectedDeliveryTime", togo ? l(o(r, "_delivery"), "prep").intValue() : eta(r, km));
        ro.add("restaurant", view(r, location, "RESPONSE_MODE_LIST"));
        JsonObject pay = first(out, "payment");
        if (pay != null) {
            pay.addProperty("value", total);
            pay.addProperty("deliveryFee", fee);
        }
        return out;
    }

    private BigDecimal discount(JsonObject order, JsonObject r, BigDecimal subtotal, Long uid) {
        String code = s(order, "campaignCode");
        if (blank(code)) {
            return BigDecimal.ZERO.setScale(2);
        }
        JsonObject c = byCode(list(seed, "campaigns"), code.trim().toUpperCase(Locale.ROOT));
        if (c == null) {
            throw new Fail("01", "Cupom inválido.");
        }
        if (c.has("minOrder") && subtotal.compareTo(bd(c, "minOrder")) < 0) {
            throw new Fail("20", "Cupom válido para pedidos a partir de R$ " + bd(c, "minOrder") + ".");
        }
        JsonObject pay = first(order, "payment");
        if (c.has("paymentType") && pay != null && !s(c, "paymentType").equals(paymentTypeOf(pay, r))) {
            throw new Fail("20", "Cupom válido só com a forma de pagamento da campanha.");
        }
        if (b(c, "firstOrder")) {
            for (JsonObject o : orders.values()) {
                if (l(o, "_uid").equals(uid)) {
                    throw new Fail("20", "Cupom válido só no primeiro pedido.");
                }
            }
        }
        BigDecimal value = c.has("value") ? bd(c, "value")
                : subtotal.multiply(new BigDecimal(s(o(seed, "config"), s(c, "percentKey")))).divide(BigDecimal.valueOf(100));
        return value.min(subtotal).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonArray paymentTypes(JsonObject r, boolean withGateway) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list(seed, "paymentTypes")) {
            if (!arr(r, "_payments").contains(t.get("code"))) {
                continue;
            }
            JsonObject type = t.deepCopy();
            if (withGateway) {
                for (JsonObject option : list(type, "paymentOptions")) {
                    if ("ADN".equals(s(option, "gateway"))) {
                        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                        JsonObject gateway = new JsonObject();
                        gateway.addProperty("ifood.gateway.adyen_encryptation_key",
                                Base64.getEncoder().encodeToString(cardKeys().getPublic().getEncoded()));
                        gateway.addProperty("ifood.gateway.adyen_generation_time", utc.format(new Date(now())));
                        option.add("gatewayOptions", gateway);
                    }
                }
            }
            out.add(type);
        }
        return out;
    }

    private String paymentTypeOf(JsonObject pay, JsonObject r) {
        JsonObject option = paymentOption(pay, r);
        return option == null ? null : s(option, "_type");
    }

    /** The restaurant's payment option the order names (with its type code under "_type"), or null. */
    private JsonObject paymentOption(JsonObject pay, JsonObject r) {
        String code = s(o(pay, "paymentOption"), "code");
        for (JsonObject type : list(paymentTypes(r, false), null)) {
            for (JsonObject option : list(type, "paymentOptions")) {
                if (s(option, "code").equals(code)) {
                    option.add("_type", type.get("code"));
                    return option;
                }
            }
        }
        return null;
    }

    private synchronized KeyPair cardKeys() {
        if (cardKeys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                cardKeys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return cardKeys;
    }

    private JsonObject validateOrder(JsonObject order, Long uid) {
        JsonObject priced = price(order, uid), pay = first(priced, "payment");
        if (pay != null && "A".equals(paymentTypeOf(pay, restaurantOf(priced)))) {
            StringBuilder token = new StringBuilder("EC-");
            for (int i = 0; i < 17; i++) {
                token.append("0123456789ABCDEFGHJKLMNPRSTUVWXY".charAt(random.nextInt(32)));
            }
            paypalTokens.put(token.toString(), false);
            JsonObject params = o(pay, "additionalParameters") == null ? new JsonObject() : o(pay, "additionalParameters");
            params.addProperty("ifood.gateway.paypal_token", token.toString());
            pay.add("additionalParameters", params);
        }
        return data("order", priced);
    }

    private JsonObject checkout(JsonObject order, Long uid) {
        JsonObject account = user(uid), priced = price(order, uid), r = restaurantOf(priced);
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject it : list(first(priced, "restaurantOrder"), "itens")) {
            subtotal = subtotal.add(bd(it, "totalValue"));
        }
        if (subtotal.compareTo(bd(r, "minimunOrder")) < 0) {
            throw new Fail("20", "O pedido mínimo de " + s(r, "name") + " é R$ " + bd(r, "minimunOrder") + ".");
        }
        long now = now(), eta = l(priced, "expectedDeliveryTime");
        Long date = parseDate(s(priced, "date"));
        boolean scheduled = date != null && date > now;
        if (scheduled && !deliveryDates(r, eta).contains(date)) {
            throw new Fail("20", "Horário de agendamento indisponível.");
        }
        if (!scheduled && closed(r, now)) {
            throw new Fail("20", s(r, "name") + " está fechado agora.");
        }
        JsonObject pay = first(priced, "payment");
        JsonObject option = pay == null ? null : paymentOption(pay, r);
        if (option == null) {
            throw new Fail("01", "Escolha uma forma de pagamento aceita por " + s(r, "name") + ".");
        }
        JsonObject params = o(pay, "additionalParameters");
        BigDecimal total = bd(priced, "totalOrderValue"), change = bd(pay, "change");
        if ("3".equals(s(option, "_type")) && change != null && change.signum() > 0 && change.compareTo(total) < 0) {
            throw new Fail("01", "O troco deve ser maior que o valor do pedido.");
        }
        if ("ADN".equals(s(option, "gateway"))) {
            checkCard(s(params, "ifood.gateway.adyen_encripted_form"), s(option, "creditCardRegex"));
        }
        if ("A".equals(s(option, "_type")) && !paypalTokens.remove(s(params, "ifood.gateway.paypal_token"), true)) {
            throw new Fail("20", "Pagamento PayPal não autorizado.");
        }
        pay.remove("additionalParameters");
        priced.remove("evaluation");
        JsonObject card = o(pay, "creditCardOrder");
        if (card != null) {
            String number = s(card, "number") == null ? "" : s(card, "number");
            card.addProperty("number", number.length() > 4 ? "**** " + number.substring(number.length() - 4) : number);
            card.remove("cvv");
        }
        long number = nextOrder++;
        priced.addProperty("number", number);
        priced.addProperty("date", date(scheduled ? date : now));
        priced.add("customer", account(account));
        priced.addProperty("_uid", uid);
        priced.addProperty("_placed", now);
        priced.addProperty("_start", scheduled ? date - eta * MIN : now);
        priced.addProperty("_prep", l(o(r, "_delivery"), "prep"));
        priced.addProperty("_eta", eta);
        orders.put(number, priced);
        return data("orderCheckout", orderView(priced));
    }

    /** Opens the card the app sealed with the gateway key and checks number, expiry and code. */
    private void checkCard(String form, String regex) {
        try {
            String[] parts = form.split("\\$");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, cardKeys().getPrivate());
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(parts[0])), body = Base64.getDecoder().decode(parts[1]);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, body, 0, 12));
            JsonObject card = JsonParser.parseString(new String(aes.doFinal(body, 12, body.length - 12), StandardCharsets.UTF_8)).getAsJsonObject();
            Calendar today = calendar(now());
            int expiry = Integer.parseInt(s(card, "expiryYear")) * 12 + Integer.parseInt(s(card, "expiryMonth"));
            if (s(card, "number").matches(regex) && s(card, "cvc").matches("\\d{3,4}")
                    && expiry >= today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1) {
                return;
            }
        } catch (Exception e) {
            // falls through to the refusal
        }
        throw new Fail("21", "Cartão recusado. Confira os dados do cartão.");
    }

    /** Delivery times every 30 minutes within opening hours over the next days, from when the order could arrive. */
    private List<Long> deliveryDates(JsonObject r, long eta) {
        long earliest = now() + (eta + 30) * MIN, half = 30 * MIN;
        List<Long> out = new ArrayList<>();
        for (long[] slot : slots(r, now(), 4)) {
            for (long t = (slot[0] + eta * MIN + half - 1) / half * half; t <= slot[1]; t += half) {
                if (t >= earliest && !out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private JsonObject scheduleDates(JsonObject order, Long uid) {
        JsonObject priced = price(order, uid);
        JsonArray out = new JsonArray();
        for (long t : deliveryDates(restaurantOf(priced), l(priced, "expectedDeliveryTime"))) {
            out.add(date(t));
        }
        return data("deliveryDates", out);
    }

    private JsonObject ownOrder(Long number, Long uid) {
        user(uid);
        JsonObject order = number == null ? null : orders.get(number);
        if (order == null || !l(order, "_uid").equals(uid)) {
            throw new Fail("02", "Pedido não encontrado.");
        }
        return order;
    }

    /** The codes the order has gone through, newest first: AGE (scheduled), PEN, CFM, DCL (out for delivery), CON. */
    private List<String> statuses(JsonObject order) {
        long now = now(), start = l(order, "_start");
        double minutes = (now - start) / (double) MIN;
        List<String> codes = new ArrayList<>();
        if (start > l(order, "_placed")) {
            codes.add("AGE");
        }
        if (now >= start) {
            codes.add("PEN");
            if (minutes >= 1) {
                codes.add("CFM");
            }
            if (!b(order, "togo") && minutes >= l(order, "_prep")) {
                codes.add("DCL");
            }
            if (minutes >= (b(order, "togo") ? l(order, "_prep") : l(order, "_eta"))) {
                codes.add("CON");
            }
        }
        Collections.reverse(codes);
        return codes;
    }

    private JsonObject orderView(JsonObject order) {
        JsonObject v = pub(order);
        JsonArray status = new JsonArray();
        for (String code : statuses(order)) {
            JsonObject s = new JsonObject();
            s.addProperty("code", code);
            status.add(s);
        }
        first(v, "restaurantOrder").add("status", status);
        o(first(v, "restaurantOrder"), "restaurant").addProperty("closed", closed(restaurantOf(order), now()));
        JsonObject evaluation = evaluationOf(l(order, "number"));
        if (evaluation != null) {
            v.add("evaluation", pub(evaluation));
        }
        return v;
    }

    /** The driver's position: at the restaurant until dispatch, then moving in a line to the customer. */
    private JsonArray tracking(JsonObject order) {
        JsonArray out = new JsonArray();
        JsonObject r = restaurantOf(order);
        if (!b(r, "supportsOrderTracking") || b(order, "togo")) {
            return out;
        }
        JsonObject from = locationOf(r), to = o(o(order, "address"), "location");
        double prep = l(order, "_prep"), eta = l(order, "_eta");
        double f = Math.max(0, Math.min(1, ((now() - l(order, "_start")) / (double) MIN - prep) / (eta - prep)));
        JsonObject position = new JsonObject();
        position.addProperty("latitude", num(from, "lat") + (num(to, "lat") - num(from, "lat")) * f);
        position.addProperty("longitude", num(from, "lon") + (num(to, "lon") - num(from, "lon")) * f);
        out.add(position);
        return out;
    }

    private JsonObject requestOrders(JsonObject f, Long uid) {
        user(uid);
        f = f == null ? new JsonObject() : f;
        List<String> forbidden = codes(f, "forbiddenStatus"), required = codes(f, "requiredStatus");
        List<JsonObject> mine = new ArrayList<>(orders.values());
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject order : mine) {
            List<String> statuses = statuses(order);
            boolean evaluated = evaluationOf(l(order, "number")) != null;
            if (!l(order, "_uid").equals(uid)
                    || f.has("daysQty") && l(order, "_placed") < now() - l(f, "daysQty") * DAY
                    || f.has("evaluated") && b(f, "evaluated") != evaluated
                    || !Collections.disjoint(statuses, forbidden) || !statuses.containsAll(required)) {
                continue;
            }
            out.add(orderView(order));
        }
        return data("orderList", out);
    }

    private static List<String> codes(JsonObject f, String key) {
        List<String> out = new ArrayList<>();
        for (JsonObject s : list(f, key)) {
            out.add(s(s, "code"));
        }
        return out;
    }

    private JsonObject checkVersion(String version) {
        String min = s(o(seed, "config"), "MOBILE.ANDROID.MIN_VERSION");
        if (blank(version) || compareVersions(version, min) < 0) {
            throw new Fail("30", "Atualize o aplicativo para fazer pedidos.");
        }
        return new JsonObject();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** "ifood.android.cc.encrypt": the logged user's own key for his stored cards; else a configuration value. */
    private JsonObject getParameter(String name, Long uid) {
        if ("ifood.android.cc.encrypt".equals(name)) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(s(seed, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return data("value", hex(mac.doFinal(("cards:" + l(user(uid), "id")).getBytes(StandardCharsets.UTF_8))).substring(0, 32));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        if (name == null || !o(seed, "config").has(name)) {
            throw new Fail("02", "Parâmetro desconhecido.");
        }
        return data("value", s(o(seed, "config"), name));
    }

    // ---- subscriptions

    private JsonObject fetchSubscriptions(String email) {
        if (blank(email)) {
            throw new Fail("01", "Informe o e-mail.");
        }
        JsonArray topics = new JsonArray();
        for (JsonElement name : arr(seed, "topics")) {
            JsonObject topic = new JsonObject();
            topic.add("name", name);
            topic.add("subscribe", subscriptions.get(email + "|" + name.getAsString()));
            topics.add(topic);
        }
        return data("topics", topics);
    }

    private JsonObject subscribe(JsonObject sub, Long uid) {
        String topic = s(o(sub, "topic"), "name");
        JsonObject endpoint = first(sub, "subscribeEndpoint");
        String email = lower(endpoint != null && !blank(s(endpoint, "value")) ? s(endpoint, "value") : s(o(sub, "customer"), "email"));
        if (email == null && uid != null && accounts.containsKey(uid)) {
            email = s(accounts.get(uid), "email");
        }
        if (topic == null || !arr(seed, "topics").contains(o(sub, "topic").get("name"))) {
            throw new Fail("02", "Tópico desconhecido.");
        }
        if (blank(email)) {
            throw new Fail("01", "Informe o e-mail.");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("unsubscribed", b(sub, "unsubscribed"));
        stored.addProperty("created", date(now()));
        subscriptions.put(email + "|" + topic, stored);
        return new JsonObject();
    }

    // ---- small helpers

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static Calendar calendar(long t) {
        Calendar c = Calendar.getInstance(TZ, new Locale("pt", "BR"));
        c.setTimeInMillis(t);
        return c;
    }

    private static String date(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TZ);
        return f.format(new Date(t));
    }

    private static Long parseDate(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            throw new Fail("01", "Data inválida.");
        }
    }

    private static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(num(a, "lat")), la2 = Math.toRadians(num(b, "lat"));
        double dLat = la2 - la1, dLon = Math.toRadians(num(b, "lon") - num(a, "lon"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String hash(String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String norm(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }

    private static String lower(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean digits(String s) {
        return s != null && s.trim().matches("\\d+");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return data;
    }

    private static JsonObject data(String key, String value) {
        return data(key, value == null ? null : new com.google.gson.JsonPrimitive(value));
    }

    /** A copy without the server's own fields (names starting with "_"). */
    private static <T extends JsonElement> T pub(T e) {
        @SuppressWarnings("unchecked") T copy = (T) e.deepCopy();
        strip(copy);
        return copy;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) {
                if (k.startsWith("_")) {
                    e.getAsJsonObject().remove(k);
                } else {
                    strip(e.getAsJsonObject().get(k));
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                strip(x);
            }
        }
    }

    private static JsonObject byCode(List<JsonObject> all, String code) {
        for (JsonObject x : all) {
            if (s(x, "code").equals(code)) {
                return x;
            }
        }
        return null;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long l(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? null : new BigDecimal(v).longValue();
    }

    private static BigDecimal bd(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? null : new BigDecimal(v);
    }

    private static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static JsonObject o(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The objects of an array (the array itself when {@code k} is null). */
    private static List<JsonObject> list(JsonElement o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = k == null ? o.getAsJsonArray() : arr(o == null ? null : o.getAsJsonObject(), k);
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject first(JsonObject o, String k) {
        List<JsonObject> all = list(o, k);
        return all.isEmpty() ? null : all.get(0);
    }
}

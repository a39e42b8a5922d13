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
    private static final long MIN = 60000L;
    private static final long DAY = 86400000L;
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
    private long clockOffset;
    private long nextId = 1;
    private long nextOrder = 100001;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (JsonObject l : list(seed, "locations")) {
            locations.put(number(l, "locationId"), l);
        }
        for (JsonObject r : list(seed, "restaurants")) {
            object(r, "address").add("location", pub(locations.get(number(object(object(r, "address"), "location"), "locationId"))));
            restaurants.put(number(r, "id"), r);
        }
        for (JsonObject promo : list(seed, "promos")) {
            JsonObject item = menuItem(restaurants.get(number(promo, "restaurantId")), text(promo, "item"));
            item.add("unitOriginalPrice", item.get("unitPrice"));
            item.add("unitPrice", promo.get("price"));
        }
        for (JsonObject e : list(seed, "evaluations")) {
            JsonObject customer = new JsonObject();
            customer.addProperty("name", text(e, "customer"));
            long date = now() - number(e, "daysAgo") * DAY;
            JsonObject grades = object(e, "grades");
            JsonArray items = new JsonArray();
            for (JsonObject c : list(seed, "criteria")) {
                items.add(evaluationItem(c, grades.get(text(c, "title")).getAsDouble(), null));
            }
            JsonObject ev = new JsonObject();
            ev.addProperty("_restaurantId", number(e, "restaurantId"));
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
        object(seed, "config").addProperty(key, value);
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
            case "lookupAddress": return findLocations(text(p, "zipCode"), text(p, "streetNumber"), text(p, "state"), null, null, null);
            // The number step after a zip code sends the typed number as state and the street as city.
            case "searchLocationsByZipcode": return digits(text(p, "state"))
                    ? findLocations(text(p, "zipCode"), text(p, "state"), null, null, text(p, "city"), null)
                    : findLocations(text(p, "zipCode"), null, text(p, "state"), text(p, "city"), null, null);
            case "searchLocationsByAddress": return searchByAddress(p);
            case "searchLocationsByCoordinates": return searchByCoordinates(p);
            case "listCities": return listCities(text(p, "state"));
            case "findRestaurants": return findRestaurants(object(p, "filter"), text(p, "mode"));
            case "listCuisines": return listCuisines(number(p, "locationId"));
            case "listPromos": return listPromos(object(p, "filter"));
            case "fetchRestaurant": return data("restaurant", view(restaurant(number(p, "restaurantId")), null, null));
            case "fetchEvaluations": return data("evaluationsAverages", averages(restaurant(number(p, "restaurantId"))));
            case "findEvaluations": return findEvaluations(object(p, "filter"));
            case "fetchMenu": return data("menu", menu(restaurant(number(p, "restaurantId"))));
            case "requestOrders": return requestOrders(object(p, "filter"), uid);
            case "requestOrderStatus": return data("status", orderView(ownOrder(number(p, "orderNumber"), uid)));
            case "requestOrderTracking": return data("tracking", tracking(ownOrder(number(p, "orderNumber"), uid)));
            case "requestScheduleDates": return scheduleDates(object(p, "order"), uid);
            case "calculateDeliveryFee": return data("orderDeliveryFee", price(object(p, "order"), uid));
            case "getPaymentOptions": return data("paymentOptions", paymentTypes(restaurantOf(object(p, "order")), true));
            case "validateOrder": return validateOrder(object(p, "order"), uid);
            case "checkout": return checkout(object(p, "order"), uid);
            case "checkVersion": return checkVersion(text(p, "versionName"));
            case "getParameter": return getParameter(text(p, "name"), uid);
            case "requestEvaluationCriteria": return evaluationCriteria(p, uid);
            case "sendEvaluation": return sendEvaluation(object(p, "evaluation"), uid);
            case "requestApplicationConfig": return data("appConfigurations", object(seed, "config"));
            case "fetchSubscriptions": return fetchSubscriptions(lower(text(p, "email")));
            case "subscribe": return subscribe(object(p, "subscribe"), uid);
            default: throw new Fail("404", "Operação desconhecida: " + op);
        }
    }

    // ---- accounts

    private JsonObject login(JsonObject p) {
        JsonObject account = byEmail(text(p, "email"));
        if ("LOGIN_FACEBOOK".equals(text(p, "loginType"))) {
            if (account == null || !flag(account, "_facebook") || blank(text(p, "token"))) {
                throw new Fail("02", "Nenhuma conta ligada a este Facebook.");
            }
        } else if (account == null || !hash(text(p, "password")).equals(text(account, "_password"))) {
            throw new Fail("01", "E-mail ou senha inválidos.");
        }
        return session(account);
    }

    private JsonObject loginWithPhone(JsonObject p) {
        String phone = text(p, "phone") == null ? "" : text(p, "phone").replaceAll("\\D", "");
        if (phone.length() < 10 || blank(text(p, "token"))) {
            throw new Fail("01", "Telefone inválido.");
        }
        for (JsonObject account : accounts.values()) {
            for (JsonObject ph : list(account, "phones")) {
                if (phone.endsWith(text(ph, "areaCode") + text(ph, "phone"))) {
                    phoneLogins.put(text(p, "token"), text(account, "email"));
                    String email = text(account, "email");
                    int at = email.indexOf('@');
                    return data("userLogin", email.substring(0, Math.min(2, at)) + "***" + email.substring(at));
                }
            }
        }
        return new JsonObject();
    }

    private JsonObject createAccount(JsonObject p) {
        JsonObject a = object(p, "account");
        String email = lower(text(a, "email"));
        String type = text(p, "loginType");
        if (a == null || blank(text(a, "name")) || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("01", "Informe nome e e-mail válidos.");
        }
        if (byEmail(email) != null) {
            throw new Fail("03", "Já existe uma conta com este e-mail.");
        }
        if (text(a, "password") == null || text(a, "password").length() < 6) {
            throw new Fail("01", "A senha deve ter ao menos 6 caracteres.");
        }
        if ("LOGIN_ACCOUNTKIT_PHONE".equals(type) && list(a, "phones").isEmpty()) {
            throw new Fail("01", "Informe o telefone.");
        }
        JsonObject account = new JsonObject();
        long id = nextId++;
        account.addProperty("id", id);
        account.addProperty("accountId", id);
        account.addProperty("name", text(a, "name").trim());
        account.addProperty("email", email);
        account.add("phones", a.has("phones") ? a.get("phones") : new JsonArray());
        account.add("facebookId", a.get("facebookId"));
        account.addProperty("_password", hash(text(a, "password")));
        account.addProperty("_facebook", "LOGIN_FACEBOOK".equals(type) || !blank(text(a, "facebookId")));
        accounts.put(id, account);
        return session(account);
    }

    private JsonObject confirmEmail(JsonObject p) {
        String email = phoneLogins.get(text(p, "token"));
        if (email == null || !email.equals(lower(text(p, "email")))) {
            throw new Fail("01", "O e-mail não confere com o do telefone.");
        }
        return session(byEmail(email));
    }

    private JsonObject redefine(JsonObject p) {
        String email = lower(text(p, "email"));
        if (byEmail(email) == null) {
            throw new Fail("02", "E-mail não cadastrado.");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        resetCodes.put(email, code);
        System.out.println("backend: mail to " + email + ": password reset code " + code);
        return new JsonObject();
    }

    private JsonObject resetPassword(JsonObject p) {
        String email = lower(text(p, "email"));
        if (email == null || resetCodes.get(email) == null || !resetCodes.get(email).equals(text(p, "token"))) {
            throw new Fail("01", "Link de troca de senha inválido ou expirado.");
        }
        return session(byEmail(email));
    }

    private JsonObject changePassword(JsonObject p, Long uid) {
        JsonObject account;
        String password;
        if (p.has("account")) {
            account = byEmail(text(object(p, "account"), "email"));
            if (account == null || !resetCodes.containsKey(text(account, "email")) && !number(account, "id").equals(uid)) {
                throw new Fail("10", "Sessão expirada. Entre novamente.");
            }
            password = text(object(p, "account"), "password");
        } else {
            account = user(uid);
            if (!hash(text(p, "currentPassword")).equals(text(account, "_password"))) {
                throw new Fail("01", "Senha atual incorreta.");
            }
            password = text(p, "newPassword");
        }
        if (password == null || password.length() < 6) {
            throw new Fail("01", "A senha deve ter ao menos 6 caracteres.");
        }
        account.addProperty("_password", hash(password));
        resetCodes.remove(text(account, "email"));
        return new JsonObject();
    }

    private JsonObject updateAccount(JsonObject p, Long uid) {
        JsonObject account = user(uid);
        JsonObject a = object(p, "account");
        if (a == null || blank(text(a, "name"))) {
            throw new Fail("01", "Informe o nome.");
        }
        account.addProperty("name", text(a, "name").trim());
        if (a.has("phones")) {
            account.add("phones", a.get("phones"));
        }
        return data("account", account(account));
    }

    private JsonObject session(JsonObject account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, number(account, "id"));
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
            if (text(a, "email").equals(lower(email))) {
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
        JsonObject a = object(p, "address");
        JsonObject location = locations.get(number(object(a, "location"), "locationId"));
        if (location == null) {
            return data("addressReference", "Não encontramos este endereço. Busque pelo CEP.");
        }
        Long number = number(a, "streetNumber");
        if ((number == null || number <= 0) && !flag(location, "requireCompl")) {
            return data("addressReference", "Informe o número do endereço.");
        }
        List<JsonObject> places = places(uid);
        for (JsonObject old : places) {
            if (number(object(old, "location"), "locationId").equals(number(location, "locationId")) && Objects.equals(number, number(old, "streetNumber"))
                    && norm(text(old, "compl")).equals(norm(text(a, "compl")))) {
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
        JsonObject a = object(p, "address");
        List<JsonObject> places = places(uid);
        for (JsonObject old : places) {
            if (number(old, "addressId").equals(number(a, "addressId"))) {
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
            if ((zipCode == null || zipCode.equals(number(l, "zipCode")))
                    && (n == null || !l.has("_from") || n >= number(l, "_from") && n <= number(l, "_to"))
                    && (blank(state) || stateCode(state).equalsIgnoreCase(text(l, "state")))
                    && (blank(city) || norm(city).equals(norm(text(l, "city"))))
                    && (blank(street) || norm(text(l, "address")).contains(norm(street)))
                    && (blank(district) || norm(text(l, "district")).contains(norm(district)))) {
                out.add(pub(l));
            }
        }
        return data("locations", out);
    }

    private JsonObject searchByAddress(JsonObject p) {
        if (blank(text(p, "street")) || blank(text(p, "state")) || blank(text(p, "city"))) {
            throw new Fail("01", "Informe estado, cidade e rua.");
        }
        // The number step after a street search sends the typed number as region.
        String region = text(p, "region");
        boolean number = digits(region);
        return findLocations(null, number ? region : null, text(p, "state"), text(p, "city"), text(p, "street"), number ? null : region);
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
        for (Map.Entry<String, JsonElement> e : object(seed, "states").entrySet()) {
            if (norm(e.getValue().getAsString()).equals(norm(state))) {
                return e.getKey();
            }
        }
        return state;
    }

    private JsonObject listCities(String state) {
        List<String> names = new ArrayList<>();
        for (JsonObject c : list(seed, "cities")) {
            if (text(c, "state").equalsIgnoreCase(stateCode(state))) {
                names.add(text(c, "name"));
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
        return restaurant(number(object(ro, "restaurant"), "id"));
    }

    private JsonObject location(Long id) {
        JsonObject l = id == null ? null : locations.get(id);
        if (l == null) {
            throw new Fail("02", "Endereço não encontrado.");
        }
        return l;
    }

    private static JsonObject locationOf(JsonObject r) {
        return object(object(r, "address"), "location");
    }

    private boolean delivers(JsonObject r, JsonObject location) {
        return km(locationOf(r), location) <= object(r, "_delivery").get("maxKm").getAsDouble();
    }

    private int eta(JsonObject r, double km) {
        return (int) (number(object(r, "_delivery"), "prep") + 5 + Math.round(3 * km));
    }

    private JsonObject findRestaurants(JsonObject f, String mode) {
        f = f == null ? new JsonObject() : f;
        final JsonObject location = f.has("locationId") ? location(number(f, "locationId")) : null;
        boolean togo = flag(f, "togo");
        List<String> cuisines = new ArrayList<>();
        for (JsonElement c : array(f, "cuisineTypes")) {
            cuisines.add(c.getAsString());
        }
        String name = norm(text(f, "descriptionName"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : restaurants.values()) {
            if (f.has("restaurantId") && !number(f, "restaurantId").equals(number(r, "id"))
                    || !name.isEmpty() && !(" " + norm(text(r, "name")) + " ").contains(" " + name)
                    && !norm(text(object(r, "mainFoodType"), "name")).startsWith(name)
                    || !blank(text(f, "city")) && !norm(text(f, "city")).equals(norm(text(locationOf(r), "city")))
                    || !blank(text(f, "state")) && !text(f, "state").equalsIgnoreCase(text(locationOf(r), "state"))
                    || !cuisines.isEmpty() && !cuisines.contains(text(object(r, "mainFoodType"), "code"))
                    || location != null && (togo ? !flag(object(r, "_delivery"), "togo") || km(locationOf(r), location) > 15 : !delivers(r, location))) {
                continue;
            }
            found.add(view(r, location, mode));
        }
        final String sort = text(f, "sort") == null ? "0" : text(f, "sort");
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                if (flag(a, "closed") != flag(b, "closed")) {
                    return flag(a, "closed") ? 1 : -1;
                }
                switch (sort) {
                    case "10": return Long.compare(number(a, "deliveryTime"), number(b, "deliveryTime"));
                    case "11": return Double.compare(num(b, "evaluation"), num(a, "evaluation"));
                    case "14": return Double.compare(num(a, "distance"), num(b, "distance"));
                    default: return Double.compare(relevance(b), relevance(a));
                }
            }
        });
        return data("list", page(found, f.has("page") ? number(f, "page").intValue() : 0, 20));
    }

    private static double relevance(JsonObject v) {
        return (v.has("evaluation") ? num(v, "evaluation") / 20 : 3) + (flag(v, "recent") ? 0.5 : 0) - 0.3 * num(v, "distance");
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
        BigDecimal grade = grade(number(r, "id"));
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
                if (text(h, "days").contains(DAYS[weekday])) {
                    out.add(new long[]{at(day, text(h, "open")), at(day, text(h, "close")) + MIN - 1000, weekday});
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
                if (text(object(r, "mainFoodType"), "code").equals(text(c, "code")) && delivers(r, location)) {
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
        JsonObject location = f.has("locationId") ? location(number(f, "locationId")) : null;
        boolean togo = flag(f, "restaurantTogo");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject promo : list(seed, "promos")) {
            JsonObject r = restaurants.get(number(promo, "restaurantId"));
            if (!blank(text(f, "type")) && !text(f, "type").equals(text(promo, "type"))
                    || togo && !flag(object(r, "_delivery"), "togo")
                    || location != null && !togo && !delivers(r, location)
                    || flag(f, "restaurantOpened") && closed(r, now())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("itemMenu", item(r, menuItem(r, text(promo, "item"))));
            item.add("restaurant", view(r, location, "RESPONSE_MODE_LIST"));
            found.add(item);
        }
        JsonObject data = data("list", page(found, f.has("page") ? number(f, "page").intValue() : 1, 12));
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
                if (text(item, "code").equals(code)) {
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
                items.add(item(r, item));
            }
            c.add("itens", items);
            out.add(c);
        }
        return out;
    }

    /** The restaurant's COBRANCA rule: a choice costs its dearest part, unless it charges each part (INDIVIDUAL). */
    private static boolean chargesDearestPart(JsonObject r) {
        return !"INDIVIDUAL".equals(text(object(r, "config"), "COBRANCA"));
    }

    /**
     * A dish with needChoices and its lowest price: base plus the cheapest required garnishes of each
     * choice, their sum or, unless the restaurant charges them one by one, the dearest of them.
     */
    private static JsonObject item(JsonObject r, JsonObject item) {
        JsonObject v = item.deepCopy();
        boolean maxPart = chargesDearestPart(r);
        BigDecimal min = decimal(item, "unitPrice");
        for (JsonObject g : list(item, "choices")) {
            List<BigDecimal> prices = new ArrayList<>();
            for (JsonObject gi : list(g, "garnishItens")) {
                prices.add(decimal(gi, "unitPrice"));
            }
            Collections.sort(prices);
            BigDecimal parts = BigDecimal.ZERO;
            for (int i = 0; i < number(g, "min") && i < prices.size(); i++) {
                parts = maxPart ? prices.get(i) : parts.add(prices.get(i));
            }
            min = min.add(parts);
        }
        v.addProperty("needChoices", !list(item, "choices").isEmpty());
        v.addProperty("unitMinPrice", min);
        return v;
    }

    // ---- evaluations

    private List<JsonObject> evaluationsOf(long restaurantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : evaluations) {
            if (number(e, "_restaurantId") == restaurantId) {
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
                if ("1-5".equals(text(object(item, "evaluationCriteria"), "type"))) {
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
            for (JsonObject e : evaluationsOf(number(r, "id"))) {
                for (JsonObject item : list(e, "evaluationItens")) {
                    if (text(object(item, "evaluationCriteria"), "title").equals(text(c, "title"))) {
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
        JsonObject r = restaurant(number(f, "restaurantId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : evaluationsOf(number(r, "id"))) {
            if (!flag(f, "visible") || flag(e, "visible")) {
                found.add(e);
            }
        }
        final boolean newest = Long.valueOf(1).equals(number(f, "sort"));
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return newest ? Long.compare(number(b, "_date"), number(a, "_date")) : Long.compare(number(a, "_date"), number(b, "_date"));
            }
        });
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject e : found) {
            views.add(pub(e));
        }
        int size = number(f, "pageSize") == null || number(f, "pageSize") <= 0 ? 30 : number(f, "pageSize").intValue();
        JsonObject data = data("evaluations", page(views, number(f, "page") == null ? 1 : number(f, "page").intValue(), size));
        data.add("evaluationsAverages", averages(r));
        data.addProperty("quantity", found.size());
        return data;
    }

    private JsonObject evaluationOf(long orderNumber) {
        for (JsonObject e : evaluations) {
            if (e.has("orderNumber") && number(e, "orderNumber") == orderNumber) {
                return answered(e);
            }
        }
        return null;
    }

    /** A commented evaluation gets the reply its restaurant's data holds, half a day after it came. */
    private JsonObject answered(JsonObject e) {
        JsonObject r = restaurants.get(number(e, "_restaurantId"));
        if (!e.has("reply") && e.has("comment") && !e.get("comment").isJsonNull() && r.has("_reply") && now() >= number(e, "_date") + DAY / 2) {
            e.add("reply", r.get("_reply"));
            e.addProperty("replyDate", date(number(e, "_date") + DAY / 2));
        }
        return e;
    }

    private JsonObject evaluationCriteria(JsonObject p, Long uid) {
        JsonObject order = ownOrder(number(p, "orderNumber"), uid);
        if (evaluationOf(number(order, "number")) != null) {
            throw new Fail("20", "Este pedido já foi avaliado.");
        }
        JsonArray stars = new JsonArray();
        for (JsonObject c : list(seed, "criteria")) {
            // the 1-10 overall grade is the screen's slider, not a row of stars
            if ("1-5".equals(text(c, "type"))) {
                stars.add(c.deepCopy());
            }
        }
        return data("evaluationCriteria", stars);
    }

    private JsonObject sendEvaluation(JsonObject ev, Long uid) {
        JsonObject account = user(uid);
        JsonObject order = ownOrder(number(ev, "orderNumber"), uid);
        if (evaluationOf(number(order, "number")) != null) {
            throw new Fail("20", "Este pedido já foi avaliado.");
        }
        if (!statuses(order).contains("CON")) {
            throw new Fail("20", "O pedido ainda não foi entregue.");
        }
        Map<String, Double> grades = new HashMap<>();
        for (JsonObject item : list(ev, "evaluationItens")) {
            String title = text(object(item, "evaluationCriteria"), "title");
            grades.put(title == null ? "1-10" : title, item.has("grade") && !item.get("grade").isJsonNull() ? Double.valueOf(item.get("grade").getAsDouble()) : null);
        }
        JsonArray items = new JsonArray();
        for (JsonObject c : list(seed, "criteria")) {
            boolean overall = "1-10".equals(text(c, "type"));
            Double grade = grades.containsKey(text(c, "title")) ? grades.get(text(c, "title")) : overall ? grades.get("1-10") : null;
            if (grade == null || grade < (overall ? 0 : 1) || grade > (overall ? 10 : 5)) {
                throw new Fail("01", "Avaliação incompleta: " + text(c, "title") + ".");
            }
            items.add(evaluationItem(c, grade, null));
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", number(account, "id"));
        customer.addProperty("name", text(account, "name"));
        customer.add("facebookId", account.get("facebookId"));
        JsonObject stored = new JsonObject();
        stored.addProperty("_restaurantId", number(restaurantOf(order), "id"));
        stored.addProperty("_date", now());
        stored.addProperty("orderNumber", number(order, "number"));
        stored.add("customer", customer);
        stored.add("evaluationItens", items);
        stored.add("comment", ev.get("comment"));
        stored.addProperty("visible", flag(ev, "visible"));
        stored.addProperty("orderDeliveryDate", date(number(order, "_start") + number(order, "_eta") * MIN));
        evaluations.add(stored);
        return data("orderEvaluation", pub(stored));
    }

    // ---- orders and payment

    /** The order with prices from the menu, the delivery fee by distance, the coupon, the total and the time to deliver. */
    private JsonObject price(JsonObject order, Long uid) {
        JsonObject r = restaurantOf(order);
        JsonObject out = order.deepCopy();
        JsonObject ro = first(out, "restaurantOrder");
        boolean maxPart = chargesDearestPart(r);
        BigDecimal subtotal = BigDecimal.ZERO;
        if (list(ro, "itens").isEmpty()) {
            throw new Fail("01", "O pedido está vazio.");
        }
        for (JsonObject it : list(ro, "itens")) {
            JsonObject mi = menuItem(r, text(it, "code"));
            BigDecimal qty = decimal(it, "qty");
            if (mi == null) {
                throw new Fail("20", "Item indisponível: " + text(it, "description") + ".");
            }
            if (qty == null || qty.signum() <= 0 || qty.stripTrailingZeros().scale() > 0) {
                throw new Fail("01", "Quantidade inválida: " + text(mi, "description") + ".");
            }
            BigDecimal unit = decimal(mi, "unitPrice");
            Set<String> chosen = new HashSet<>();
            for (JsonObject choice : list(it, "choices")) {
                JsonObject g = byCode(list(mi, "choices"), text(choice, "code"));
                if (g == null) {
                    throw new Fail("20", "Opção indisponível em " + text(mi, "description") + ".");
                }
                BigDecimal sum = BigDecimal.ZERO;
                BigDecimal max = BigDecimal.ZERO;
                int parts = 0;
                for (JsonObject part : list(choice, "garnishItens")) {
                    BigDecimal pq = decimal(part, "qty");
                    JsonObject gi = byCode(list(g, "garnishItens"), text(part, "code"));
                    if (pq == null || pq.signum() <= 0) {
                        continue;
                    }
                    if (gi == null) {
                        throw new Fail("20", "Opção indisponível em " + text(mi, "description") + ".");
                    }
                    part.add("unitPrice", gi.get("unitPrice"));
                    sum = sum.add(decimal(gi, "unitPrice").multiply(pq));
                    max = max.max(decimal(gi, "unitPrice"));
                    parts += pq.intValue();
                }
                if (parts < number(g, "min") || parts > number(g, "max")) {
                    throw new Fail("01", "Escolha de " + number(g, "min") + " a " + number(g, "max") + " em " + text(g, "name") + ".");
                }
                chosen.add(text(g, "code"));
                unit = unit.add(maxPart ? max : sum);
            }
            for (JsonObject g : list(mi, "choices")) {
                if (number(g, "min") > 0 && !chosen.contains(text(g, "code"))) {
                    throw new Fail("01", "Escolha " + text(g, "name") + " em " + text(mi, "description") + ".");
                }
            }
            BigDecimal total = unit.multiply(qty).setScale(2, RoundingMode.HALF_UP);
            it.add("unitPrice", mi.get("unitPrice"));
            it.add("description", mi.get("description"));
            it.addProperty("totalValue", total);
            subtotal = subtotal.add(total);
        }
        boolean togo = flag(out, "togo");
        JsonObject location = togo ? null : locations.get(number(object(object(out, "address"), "location"), "locationId"));
        BigDecimal fee = BigDecimal.ZERO;
        double km = 0;
        if (!togo) {
            if (location == null) {
                throw new Fail("01", "Informe o endereço de entrega.");
            }
            if (!delivers(r, location)) {
                throw new Fail("20", text(r, "name") + " não entrega neste endereço.");
            }
            km = km(locationOf(r), location);
            JsonObject d = object(r, "_delivery");
            double raw = d.get("fee").getAsDouble() + d.get("perKm").getAsDouble() * km;
            fee = BigDecimal.valueOf(Math.ceil(raw * 2) / 2).setScale(2, RoundingMode.HALF_UP);
        }
        BigDecimal discount = discount(out, r, subtotal, uid);
        BigDecimal total = subtotal.add(fee).subtract(discount).max(BigDecimal.ZERO);
        out.addProperty("deliveryFee", fee);
        out.addProperty("discount", discount);
        out.addProperty("credit", BigDecimal.ZERO.setScale(2));
        out.addProperty("totalOrderValue", total);
        out.addProperty("expectedDeliveryTime", togo ? number(object(r, "_delivery"), "prep").intValue() : eta(r, km));
        ro.add("restaurant", view(r, location, "RESPONSE_MODE_LIST"));
        JsonObject pay = first(out, "payment");
        if (pay != null) {
            pay.addProperty("value", total);
            pay.addProperty("deliveryFee", fee);
        }
        return out;
    }

    private BigDecimal discount(JsonObject order, JsonObject r, BigDecimal subtotal, Long uid) {
        String code = text(order, "campaignCode");
        if (blank(code)) {
            return BigDecimal.ZERO.setScale(2);
        }
        JsonObject c = byCode(list(seed, "campaigns"), code.trim().toUpperCase(Locale.ROOT));
        if (c == null) {
            throw new Fail("01", "Cupom inválido.");
        }
        if (c.has("minOrder") && subtotal.compareTo(decimal(c, "minOrder")) < 0) {
            throw new Fail("20", "Cupom válido para pedidos a partir de R$ " + decimal(c, "minOrder") + ".");
        }
        JsonObject pay = first(order, "payment");
        if (c.has("paymentType") && pay != null && !text(c, "paymentType").equals(paymentTypeOf(pay, r))) {
            throw new Fail("20", "Cupom válido só com a forma de pagamento da campanha.");
        }
        if (flag(c, "firstOrder")) {
            for (JsonObject o : orders.values()) {
                if (number(o, "_uid").equals(uid)) {
                    throw new Fail("20", "Cupom válido só no primeiro pedido.");
                }
            }
        }
        BigDecimal value = c.has("value") ? decimal(c, "value")
                : subtotal.multiply(new BigDecimal(text(object(seed, "config"), text(c, "percentKey")))).divide(BigDecimal.valueOf(100));
        return value.min(subtotal).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonArray paymentTypes(JsonObject r, boolean withGateway) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list(seed, "paymentTypes")) {
            if (!array(r, "_payments").contains(t.get("code"))) {
                continue;
            }
            JsonObject type = t.deepCopy();
            if (withGateway) {
                for (JsonObject option : list(type, "paymentOptions")) {
                    if ("ADN".equals(text(option, "gateway"))) {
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
        return option == null ? null : text(option, "_type");
    }

    /** The restaurant's payment option the order names (with its type code under "_type"), or null. */
    private JsonObject paymentOption(JsonObject pay, JsonObject r) {
        String code = text(object(pay, "paymentOption"), "code");
        for (JsonObject type : list(paymentTypes(r, false), null)) {
            for (JsonObject option : list(type, "paymentOptions")) {
                if (text(option, "code").equals(code)) {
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
        JsonObject priced = price(order, uid);
        JsonObject pay = first(priced, "payment");
        if (pay != null && "A".equals(paymentTypeOf(pay, restaurantOf(priced)))) {
            StringBuilder token = new StringBuilder("EC-");
            for (int i = 0; i < 17; i++) {
                token.append("0123456789ABCDEFGHJKLMNPRSTUVWXY".charAt(random.nextInt(32)));
            }
            paypalTokens.put(token.toString(), false);
            JsonObject params = object(pay, "additionalParameters") == null ? new JsonObject() : object(pay, "additionalParameters");
            params.addProperty("ifood.gateway.paypal_token", token.toString());
            pay.add("additionalParameters", params);
        }
        return data("order", priced);
    }

    private JsonObject checkout(JsonObject order, Long uid) {
        JsonObject account = user(uid);
        JsonObject priced = price(order, uid);
        JsonObject r = restaurantOf(priced);
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonObject it : list(first(priced, "restaurantOrder"), "itens")) {
            subtotal = subtotal.add(decimal(it, "totalValue"));
        }
        if (subtotal.compareTo(decimal(r, "minimunOrder")) < 0) {
            throw new Fail("20", "O pedido mínimo de " + text(r, "name") + " é R$ " + decimal(r, "minimunOrder") + ".");
        }
        long now = now();
        long eta = number(priced, "expectedDeliveryTime");
        Long date = parseDate(text(priced, "date"));
        boolean scheduled = date != null && date > now;
        if (scheduled && !deliveryDates(r, eta).contains(date)) {
            throw new Fail("20", "Horário de agendamento indisponível.");
        }
        if (!scheduled && closed(r, now)) {
            throw new Fail("20", text(r, "name") + " está fechado agora.");
        }
        JsonObject pay = first(priced, "payment");
        JsonObject option = pay == null ? null : paymentOption(pay, r);
        if (option == null) {
            throw new Fail("01", "Escolha uma forma de pagamento aceita por " + text(r, "name") + ".");
        }
        JsonObject params = object(pay, "additionalParameters");
        BigDecimal total = decimal(priced, "totalOrderValue");
        BigDecimal change = decimal(pay, "change");
        if ("3".equals(text(option, "_type")) && change != null && change.signum() > 0 && change.compareTo(total) < 0) {
            throw new Fail("01", "O troco deve ser maior que o valor do pedido.");
        }
        if ("ADN".equals(text(option, "gateway"))) {
            checkCard(text(params, "ifood.gateway.adyen_encripted_form"), text(option, "creditCardRegex"));
        }
        if ("A".equals(text(option, "_type")) && !paypalTokens.remove(text(params, "ifood.gateway.paypal_token"), true)) {
            throw new Fail("20", "Pagamento PayPal não autorizado.");
        }
        pay.remove("additionalParameters");
        priced.remove("evaluation");
        JsonObject card = object(pay, "creditCardOrder");
        if (card != null) {
            String number = text(card, "number") == null ? "" : text(card, "number");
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
        priced.addProperty("_prep", number(object(r, "_delivery"), "prep"));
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
            byte[] key = rsa.doFinal(Base64.getDecoder().decode(parts[0]));
            byte[] body = Base64.getDecoder().decode(parts[1]);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, body, 0, 12));
            JsonObject card = JsonParser.parseString(new String(aes.doFinal(body, 12, body.length - 12), StandardCharsets.UTF_8)).getAsJsonObject();
            Calendar today = calendar(now());
            int expiry = Integer.parseInt(text(card, "expiryYear")) * 12 + Integer.parseInt(text(card, "expiryMonth"));
            if (text(card, "number").matches(regex) && text(card, "cvc").matches("\\d{3,4}")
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
        long earliest = now() + (eta + 30) * MIN;
        long half = 30 * MIN;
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
        for (long t : deliveryDates(restaurantOf(priced), number(priced, "expectedDeliveryTime"))) {
            out.add(date(t));
        }
        return data("deliveryDates", out);
    }

    private JsonObject ownOrder(Long number, Long uid) {
        user(uid);
        JsonObject order = number == null ? null : orders.get(number);
        if (order == null || !number(order, "_uid").equals(uid)) {
            throw new Fail("02", "Pedido não encontrado.");
        }
        return order;
    }

    /** The codes the order has gone through, newest first: AGE (scheduled), PEN, CFM, DCL (out for delivery), CON. */
    private List<String> statuses(JsonObject order) {
        long now = now();
        long start = number(order, "_start");
        double minutes = (now - start) / (double) MIN;
        List<String> codes = new ArrayList<>();
        if (start > number(order, "_placed")) {
            codes.add("AGE");
        }
        if (now >= start) {
            codes.add("PEN");
            if (minutes >= 1) {
                codes.add("CFM");
            }
            if (!flag(order, "togo") && minutes >= number(order, "_prep")) {
                codes.add("DCL");
            }
            if (minutes >= (flag(order, "togo") ? number(order, "_prep") : number(order, "_eta"))) {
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
        object(first(v, "restaurantOrder"), "restaurant").addProperty("closed", closed(restaurantOf(order), now()));
        JsonObject evaluation = evaluationOf(number(order, "number"));
        if (evaluation != null) {
            v.add("evaluation", pub(evaluation));
        }
        return v;
    }

    /** The driver's position: at the restaurant until dispatch, then moving in a line to the customer. */
    private JsonArray tracking(JsonObject order) {
        JsonArray out = new JsonArray();
        JsonObject r = restaurantOf(order);
        if (!flag(r, "supportsOrderTracking") || flag(order, "togo")) {
            return out;
        }
        JsonObject from = locationOf(r);
        JsonObject to = object(object(order, "address"), "location");
        double prep = number(order, "_prep");
        double eta = number(order, "_eta");
        double f = Math.max(0, Math.min(1, ((now() - number(order, "_start")) / (double) MIN - prep) / (eta - prep)));
        JsonObject position = new JsonObject();
        position.addProperty("latitude", num(from, "lat") + (num(to, "lat") - num(from, "lat")) * f);
        position.addProperty("longitude", num(from, "lon") + (num(to, "lon") - num(from, "lon")) * f);
        out.add(position);
        return out;
    }

    private JsonObject requestOrders(JsonObject f, Long uid) {
        user(uid);
        f = f == null ? new JsonObject() : f;
        List<String> forbidden = codes(f, "forbiddenStatus");
        List<String> required = codes(f, "requiredStatus");
        List<JsonObject> mine = new ArrayList<>(orders.values());
        Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject order : mine) {
            List<String> statuses = statuses(order);
            boolean evaluated = evaluationOf(number(order, "number")) != null;
            if (!number(order, "_uid").equals(uid)
                    || f.has("daysQty") && number(order, "_placed") < now() - number(f, "daysQty") * DAY
                    || f.has("evaluated") && flag(f, "evaluated") != evaluated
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
            out.add(text(s, "code"));
        }
        return out;
    }

    private JsonObject checkVersion(String version) {
        String min = text(object(seed, "config"), "MOBILE.ANDROID.MIN_VERSION");
        if (blank(version) || compareVersions(version, min) < 0) {
            throw new Fail("30", "Atualize o aplicativo para fazer pedidos.");
        }
        return new JsonObject();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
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
                mac.init(new SecretKeySpec(text(seed, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return data("value", hex(mac.doFinal(("cards:" + number(user(uid), "id")).getBytes(StandardCharsets.UTF_8))).substring(0, 32));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        if (name == null || !object(seed, "config").has(name)) {
            throw new Fail("02", "Parâmetro desconhecido.");
        }
        return data("value", text(object(seed, "config"), name));
    }

    // ---- subscriptions

    private JsonObject fetchSubscriptions(String email) {
        if (blank(email)) {
            throw new Fail("01", "Informe o e-mail.");
        }
        JsonArray topics = new JsonArray();
        for (JsonElement name : array(seed, "topics")) {
            JsonObject topic = new JsonObject();
            topic.add("name", name);
            topic.add("subscribe", subscriptions.get(email + "|" + name.getAsString()));
            topics.add(topic);
        }
        return data("topics", topics);
    }

    private JsonObject subscribe(JsonObject sub, Long uid) {
        String topic = text(object(sub, "topic"), "name");
        JsonObject endpoint = first(sub, "subscribeEndpoint");
        String email = lower(endpoint != null && !blank(text(endpoint, "value")) ? text(endpoint, "value") : text(object(sub, "customer"), "email"));
        if (email == null && uid != null && accounts.containsKey(uid)) {
            email = text(accounts.get(uid), "email");
        }
        if (topic == null || !array(seed, "topics").contains(object(sub, "topic").get("name"))) {
            throw new Fail("02", "Tópico desconhecido.");
        }
        if (blank(email)) {
            throw new Fail("01", "Informe o e-mail.");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("unsubscribed", flag(sub, "unsubscribed"));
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
        double la1 = Math.toRadians(num(a, "lat"));
        double la2 = Math.toRadians(num(b, "lat"));
        double dLat = la2 - la1;
        double dLon = Math.toRadians(num(b, "lon") - num(a, "lon"));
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
            if (text(x, "code").equals(code)) {
                return x;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Long number(JsonObject o, String k) {
        String v = text(o, k);
        return v == null || v.isEmpty() ? null : new BigDecimal(v).longValue();
    }

    private static BigDecimal decimal(JsonObject o, String k) {
        String v = text(o, k);
        return v == null || v.isEmpty() ? null : new BigDecimal(v);
    }

    private static boolean flag(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static JsonObject object(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray array(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The objects of an array (the array itself when {@code k} is null). */
    private static List<JsonObject> list(JsonElement o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = k == null ? o.getAsJsonArray() : array(o == null ? null : o.getAsJsonObject(), k);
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

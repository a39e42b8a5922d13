/*
 * Serves as the one static entry point the app calls for analytics. Each track method maps one app
 * action to fixed category, action and label strings and forwards them to one or more tracker
 * wrappers: Google Analytics, Google conversion, Facebook, Tune, Localytics and the TV data
 * tracker. initializeSDKs must run first, because it sets up the SDKs and records in static flags
 * which key-gated SDKs were started. The Localytics and Tune wrappers check their own readiness
 * state and skip sends until they are set up, so this class forwards every call without checking.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    private static final String TAG = AnalyticsTracker.class.getSimpleName();

    private static AnalyticsTracker instance = null;
    /**
     * Set to true only by initializeSDKs, when the Localytics key resource is non-empty, and never
     * reset; it is read through isLocalyticsEnabled.
     */
    private static boolean localyticsEnabled = false;
    /**
     * Set to true by initializeSDKs right after the Google Analytics tracker is initialized, which
     * happens only when its tracking id resource is non-empty.
     */
    private static boolean googleAnalyticsEnabled = false;

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private AnalyticsTracker() {
    }

    /**
     * Starts Google Analytics and Localytics only when their key resources are non-empty. For
     * example, with an empty localytics_api_key, LocalyticsTracker.initialize is never called, its
     * initialized flag stays false, and every Localytics event sent through this class becomes a
     * no-op.
     */
    public static void initializeSDKs(Context context) {
        Log.d(TAG, "initializeSDKs");

        if(hasGoogleAnalyticsKey(context)) {
            GoogleAnalyticsTracker.initialize(context);
            googleAnalyticsEnabled = true;
        }

        // Facebook and the TV data tracker are started with no key check; the TV data tracker does
        // its own check on the application type.
        FacebookAnalytics.initialize(context);

        if(hasLocalyticsKey(context)) {
            LocalyticsTracker.initialize(context);
            localyticsEnabled = true;
        }

        TvDataTracker.initialize(context);
    }

    /**
     * Sends the screen name to three trackers. The Localytics copy is dropped unless Localytics
     * was initialized.
     */
    public static void trackPage(Activity activity, String screenName) {
        Log.d(TAG, "trackPage: " + screenName);
        GoogleAnalyticsTracker.trackScreen(screenName);
        LocalyticsTracker.trackPage(screenName);
        TvDataTracker.trackPage(screenName);
    }

    /**
     * Fans a completed order out to five trackers in turn. The Tune and Localytics wrappers catch
     * their own exceptions, so a bad order field does not stop the calls that come after them.
     */
    public static void trackTransactionOrder(Order order) {
        Log.d(TAG, "trackTransactionOrder");
        GoogleAnalyticsTracker.trackEcommerce(order);
        GoogleConversionTracker.trackConversion(order);
        FacebookAnalytics.trackPurchase(order);
        TuneTracker.trackOrderRevenue(order);
        LocalyticsTracker.trackOrderPurchased(order);
    }

    /**
     * Facebook is told about the resumed activity, and Tune records a session with the activity's
     * referral sources.
     */
    public static void trackOnResume(Activity activity) {
        Log.d(TAG, "trackOnResume");
        FacebookAnalytics.trackActivityResumed(activity);
        TuneTracker.trackActivityResumed(activity);
    }

    public static void trackOnPause(Activity activity) {
        Log.d(TAG, "trackOnPause");
        FacebookAnalytics.trackActivityPaused(activity);
    }

    /**
     * Only logs; no tracker receives the stop.
     */
    public static void trackOnStop(Activity activity) {
        Log.d(TAG, "trackOnStop");
    }

    /**
     * Tune records an "open" action. Localytics tags the open as a first open or a reopen, based
     * on a stored preference flag.
     */
    public static void trackAppOpen(Activity activity) {
        Log.d(TAG, "trackAppOpen");
        TuneTracker.trackEventAction("open");
        LocalyticsTracker.trackAppOpen();
    }

    public static void trackAppClose() {
        Log.d(TAG, "trackAppClose");
        TuneTracker.trackEventAction("close");
    }

    public static void trackRestaurantScrollSearch(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("CEP", "Busca Restaurantes Scroll", value);
    }

    /**
     * A named event without parameters.
     */
    public static void trackEvent(Activity activity, String eventName) {
        // Goes only to Localytics and carries no parameters, so no city or period context is
        // attached.
        LocalyticsTracker.trackSimpleEvent(eventName);
    }

    public static void trackCustomEvent(String category, String action, String value) {
        GoogleAnalyticsTracker.trackEventWithLabel(category, action, value);
    }

    public static void trackLocalizeFailure(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("Localize", "Falha", value);
    }

    /**
     * The result count becomes the Google Analytics label as a decimal string; for example, 12 is
     * sent as "12". The Localytics event name is one that shouldAddContext excludes, so no city or
     * period is added.
     */
    public static void trackStreetSearch(long size) {
        GoogleAnalyticsTracker.trackEventWithLabel("BuscaEndereco", "BuscaEndereco", String.valueOf(size));

        Map<String, String> params = new HashMap<>();
        params.put("Tipo", "BuscaRua");

        LocalyticsTracker.trackEvent("BuscouEndereço", params);
    }

    /**
     * Uses the same Localytics event name as trackStreetSearch; only the "Tipo" value and the
     * Google Analytics action differ.
     */
    public static void trackZipSearch(long size) {
        GoogleAnalyticsTracker.trackEventWithLabel("BuscaEndereco", "BuscaCEP", String.valueOf(size));

        Map<String, String> params = new HashMap<>();
        params.put("Tipo", "BuscaCEP");

        LocalyticsTracker.trackEvent("BuscouEndereço", params);
    }

    /**
     * "SelecionouEndereço" is also excluded from context by shouldAddContext, so only "Tipo" is
     * sent to Localytics.
     */
    public static void trackAddressSelected(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("SelecaoEndereco", "SelecaoEndereco", value);

        Map<String, String> params = new HashMap<>();
        params.put("Tipo", "BuscaRua");

        LocalyticsTracker.trackEvent("SelecionouEndereço", params);
    }

    /**
     * Successful logins reach both Google Analytics and a context-free Localytics "Login" event.
     * The failure and cancel variants below reach Google Analytics only.
     */
    public static void trackEmailLoginSuccess() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Email", "Sucesso");

        Map<String, String> params = new HashMap<>();
        params.put("Tipo", "Email");

        LocalyticsTracker.trackEvent("Login", params);
    }

    public static void trackEmailLoginFailure() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Email", "Falha");
    }

    public static void trackFacebookLoginSuccess() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Facebook", "Sucesso");

        Map<String, String> params = new HashMap<>();
        params.put("Tipo", "Facebook");

        LocalyticsTracker.trackEvent("Login", params);
    }

    public static void trackFacebookLoginCancel() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Facebook", "Cancelar");
    }

    public static void trackFacebookLoginFailure() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Facebook", "Falha");
    }

    public static void trackAccountKitLoginSuccess() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "AccountKit", "Sucesso");
    }

    public static void trackAccountKitLoginCancel() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "AccountKit", "Cancelar");
    }

    public static void trackAccountKitLoginFailure() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "AccountKit", "Falha");
    }

    /**
     * The Localytics side goes through trackSimpleEvent, so the "Cadastro" event carries no
     * parameters at all.
     */
    public static void trackSignupSuccess() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Cadastro", "Sucesso");
        LocalyticsTracker.trackSimpleEvent("Cadastro");
    }

    public static void trackSignupFailure() {
        GoogleAnalyticsTracker.trackEventWithLabel("Login", "Cadastro", "Falha");
    }

    /**
     * Sent only to Localytics. The event name is not excluded by shouldAddContext, so city and
     * time-of-day period are added to the map.
     */
    public static void trackRestaurantSort(String option) {
        Map<String, String> params = new HashMap<>();
        params.put("ListaRestaurantes", option);

        LocalyticsTracker.trackEvent("Ordenacao", params);
    }

    public static void trackRestaurantListAddress() {
        GoogleAnalyticsTracker.trackEvent("ListaRestaurante", "Endereco");
    }

    /**
     * The restaurant id travels as the numeric event value, not as the label; the label is the
     * fixed "Acesso".
     */
    public static void trackMenuAccess(long id) {
        GoogleAnalyticsTracker.trackEventWithValue("ListaCategoria", "Cardapio", "Acesso", id);
    }

    public static void trackCategoryRating(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("ListaCategoria", "Nota", value);
    }

    public static void trackCategoryItemCount(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("ListaCategoria", "TotalItens", value);
    }

    public static void trackCategoryImageCount(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("ListaCategoria", "TotalImagens", value);
    }

    public static void trackCategorySearch(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("ListaCategoria", "Busca", value);
    }

    public static void trackCategorySearchSelected(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("ListaCategoria", "SelecionouBusca", value);
    }


    /**
     * Reads the restaurant's id, name, main food type name and average price. A null restaurant or
     * main food type throws here, because this method does not catch exceptions, and the exception
     * reaches the caller. Localytics then adds city and period context to the map.
     */
    public static void trackItemAdded(Restaurant restaurant) {
        Map<String, String> params = new HashMap<>();
        params.put("FRN_ID", String.valueOf(restaurant.getId()));
        params.put("NomeRestaurante", restaurant.getName());
        params.put("Cozinha", restaurant.getMainFoodType().getName());
        params.put("FaixaPreço", String.valueOf(restaurant.getAvgPrice()));

        LocalyticsTracker.trackEvent("AdicionouItem", params);
    }

    /**
     * Uses the same four restaurant keys as trackItemAdded, plus the discount as a decimal string;
     * for example, 15 is sent as "15".
     */
    public static void trackPromoAdded(Restaurant restaurant, long promotionDiscount) {
        Map<String, String> params = new HashMap<>();
        params.put("FRN_ID", String.valueOf(restaurant.getId()));
        params.put("NomeRestaurante", restaurant.getName());
        params.put("Cozinha", restaurant.getMainFoodType().getName());
        params.put("FaixaPreço", String.valueOf(restaurant.getAvgPrice()));
        params.put("PromocaoDesconto", String.valueOf(promotionDiscount));

        LocalyticsTracker.trackEvent("AdicionouPromo", params);
    }


    public static void trackOnlinePaymentViewed(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("PagamentoOnline", "ViuPagamentoOnline", value);
    }

    public static void trackCardDeleted() {
        GoogleAnalyticsTracker.trackEvent("PagamentoOnline", "ApagouCartão");
    }

    public static void trackPaypalRegistered() {
        GoogleAnalyticsTracker.trackEvent("PagamentoOnline", "CadastrouPaypal");
    }

    public static void trackCardListOpened(String option) {
        GoogleAnalyticsTracker.trackEventWithLabel("PagamentoOnline", "AbriuListaCartões", option);
    }

    public static void trackOnlinePaid(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("PagamentoOnline", "PagouOnline", value);
    }

    public static void trackNewAddress() {
        GoogleAnalyticsTracker.trackEvent("TrocaEndereco", "Novo");
    }

    public static void trackAddressListOpened(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("TrocaEndereco", "Lista", value);
    }

    /**
     * Unlike trackAddressListOpened, the position in the list goes as the numeric event value,
     * with the text as the label.
     */
    public static void trackAddressListItem(String value, long index) {
        GoogleAnalyticsTracker.trackEventWithValue("TrocaEndereco", "Lista", value, index);
    }

    public static void trackSameAddressListOpened(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("TrocaEndereco", "ListaMesmo", value);
    }

    public static void trackAutoLocationSuccess() {
        GoogleAnalyticsTracker.trackEvent("EndAutomatico", "Sucesso");
    }

    public static void trackAutoLocationFailure(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("EndAutomatico", "Falha", value);
    }

    public static void trackCard(String option, String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("Card", option, value);
    }

    public static void trackMenuListOpened(String value) {
        GoogleAnalyticsTracker.trackEventWithLabel("Menu", "Lista", value);
    }

    /**
     * The order value is turned into a string with String.valueOf(double); for example, 25.5
     * becomes "25.5" and 30 becomes "30.0".
     */
    public static void trackCartViewed(Restaurant restaurant,double orderValue) {

        Map<String, String> params = new HashMap<>();
        params.put("FRN_ID", String.valueOf(restaurant.getId()));
        params.put("NomeRestaurante", restaurant.getName());
        params.put("Cozinha", restaurant.getMainFoodType().getName());
        params.put("FaixaPreço", String.valueOf(restaurant.getAvgPrice()));
        params.put("ValorOrdem", String.valueOf(orderValue));

        LocalyticsTracker.trackEvent("ViuCarrinho", params);
    }

    public static void trackCartConfirm() {
        GoogleAnalyticsTracker.trackEvent("TrocaCarrinho", "Confirma");
    }

    public static void trackCartCancel() {
        GoogleAnalyticsTracker.trackEvent("TrocaCarrinho", "Cancela");
    }

    /**
     * The Localytics wrapper builds the restaurant and value parameters itself from the order.
     */
    public static void trackCheckoutView(Order order) {
        LocalyticsTracker.trackCheckoutViewed(order);
    }

    public static void trackCardRegistered() {
        GoogleAnalyticsTracker.trackEvent("Pagamento", "CadastrouCartão");
    }

    public static void trackCardDeletedPayment() {
        GoogleAnalyticsTracker.trackEvent("Pagamento", "ApagouCartão");
    }

    /**
     * The value is passed as the Google Analytics action, with no label.
     */
    public static void trackLoginExpired(String value) {
        GoogleAnalyticsTracker.trackEvent("LoginExpirado", value);
    }

    /**
     * True only after initializeSDKs found a non-empty Localytics key; the flag does not show
     * whether the Localytics setup itself succeeded.
     */
    public static boolean isLocalyticsEnabled() {
        return localyticsEnabled;
    }

    /**
     * A non-empty string resource counts as a configured key.
     */
    private static boolean hasLocalyticsKey(Context context) {
        return (context.getString(R.string.localytics_api_key).isEmpty() == false);
    }

    private static boolean hasGoogleAnalyticsKey(Context context) {
        return (context.getString(R.string.google_analytics_tracking).isEmpty() == false);
    }
}

/*
 * Tests the settings screens and the launcher's migration of old data against the test server.
 * openConfigurations reaches ConfigurationsActivity as a user does, through the drawer link of
 * TalkToUsActivity. start runs the launcher and waits for the stored contact URL, which the
 * web-page tests read. Push switches are checked by reading tags back through pushTag, and the
 * news switch by asking the server in newsUnsubscribed. The migration test stores an encrypted
 * card list in the old preferences and expects it to move into CreditCardRepository.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.data.CreditCardRepository;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.utils.AesCipher;
import br.com.solvovia.diskcook.utils.ConfigPreferences;

import com.arellomobile.android.push.g;
import com.arellomobile.android.push.j;
import com.miretec.webservice.model.notification.Topic;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.util.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Notification preferences, the news e-mail, the support pages and the cards old versions stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    private static final String EMAIL = "ana@exemplo.com.br";

    /** The drawer's "Configurações" link, as a logged user sees it. */
    private ConfigurationsActivity openConfigurations() {
        TalkToUsActivity drawer = Robolectric.buildActivity(TalkToUsActivity.class, new Intent(app, TalkToUsActivity.class)).setup().get();
        drawer.findViewById(R.id.left_drawer_config).performClick();
        // The drawer click only records an intent, which is built into the configurations screen
        // here.
        return Robolectric.buildActivity(ConfigurationsActivity.class, shadowOf(drawer).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the named entry of the map passed to the callback; the error callback ignores the
     * error, so on failure the result is null. The main looper is idled so that a callback posted
     * there has run before the read.
     */
    private Object pushTag(String name) {
        final Map<String, Object> tags = new HashMap<>();
        g.a(app, new j() {
            public void a(Map<String, Object> map) {
                tags.putAll(map);
            }

            public void a(Exception error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return tags.get(name);
    }

    /**
     * Returns the NEWS topic's unsubscribed flag, or null while no NEWS topic carries a
     * subscription, which the waits treat as not yet.
     */
    private Boolean newsUnsubscribed() throws Exception {
        for (Topic topic : JSONUtils.getList("topics", Topic.class, call(new LoginWebService(app).fetchSubscriptions(EMAIL)).getData())) {
            if ("NEWS".equals(topic.getName()) && topic.getSubscribe() != null) {
                return topic.getSubscribe().getUnsubscribed();
            }
        }
        return null;
    }

    /** The launcher stores the server's configuration first. */
    private void start() throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        await("the configuration", () -> ConfigPreferences.getStringConfig(app, "MOBILE.ANDROID.CONTACT_US_URL", null) != null);
    }

    @Test
    public void aPushPreferenceIsSwitchedOffAndOnAgain() throws Exception {
        signIn(EMAIL);
        Map<String, Object> registered = new HashMap<>();
        registered.put("restaurant", 1);
        g.a(app, registered, null);
        final ConfigurationsActivity screen = openConfigurations();
        // The switch becomes visible only once the screen has the tags, so the wait is on its
        // visibility.
        await("the push tags", () -> screen.restaurantSwitch.getVisibility() == View.VISIBLE);
        assertTrue(screen.restaurantSwitch.isChecked());

        screen.findViewById(R.id.restaurant).performClick();
        // Each click flips the preference, and the tag reads 0 when off and 1 when on.
        assertEquals(0, pushTag("restaurant"));
        screen.findViewById(R.id.restaurant).performClick();
        assertEquals(1, pushTag("restaurant"));
    }

    @Test
    public void theNewsSubscriptionIsSwitchedOnAndKeptByTheServer() throws Exception {
        signIn(EMAIL);
        final ConfigurationsActivity screen = openConfigurations();
        // The news row gets a click listener only once the account has loaded, so clicking before
        // then would do nothing.
        await("the account", () -> screen.findViewById(R.id.news).hasOnClickListeners());
        assertFalse(screen.newsSwitch.isChecked());

        screen.findViewById(R.id.news).performClick();
        // The server must record the subscription, and a freshly opened screen must then show the
        // switch on.
        await("the subscription", () -> Boolean.FALSE.equals(newsUnsubscribed()));
        final ConfigurationsActivity again = openConfigurations();
        await("the switch on", () -> again.newsSwitch.isChecked());
    }

    @Test
    public void theContactPageLoadsTheConfiguredUrl() throws Exception {
        start();
        TalkToUsActivity screen = Robolectric.buildActivity(TalkToUsActivity.class, new Intent(app, TalkToUsActivity.class)).setup().get();
        // The contact page loads the URL the launcher stored, which start has already waited for.
        assertEquals("https://support.example/hc", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void theTermsPageFollowsOnlyTheTermsLink() throws Exception {
        start();
        TermsAndConditionActivity screen = Robolectric.buildActivity(TermsAndConditionActivity.class,
                new Intent(app, TermsAndConditionActivity.class).putExtra("fromMenu", true)).setup().get();
        WebView view = (WebView) screen.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        // terms_url, though the server sets a contact URL.
        assertEquals(app.getString(R.string.terms_url), web.getLastLoadedUrl());

        // Returning true means the WebView does not load the other link, so the last loaded URL
        // stays the terms URL.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://outro.example/pagina"));
        assertEquals(app.getString(R.string.terms_url), web.getLastLoadedUrl());
    }

    @Test
    public void cardsOfAnOldVersionMoveIntoTheRepositoryOfTheLoggedUser() throws Exception {
        register(EMAIL, "segredo1", "LOGIN");
        CreditCardOrder card = new CreditCardOrder();
        card.setNumber("4111111111111111");
        card.setHolderName("ANA LIMA");
        // The card list is turned into JSON, encrypted with the old key resource and
        // Base64-encoded before it is stored under the old setting.
        String stored = Base64.encodeToString(AesCipher.encrypt(app.getString(R.string.migration_old_credit_card_key),
                JSONUtils.toJson(Collections.singletonList(card))), Base64.DEFAULT);
        final SharedPreferences old = app.getSharedPreferences(app.getOldCompanyGroupSp(), 0);
        // The old preferences also name the logged user, so the migration knows whose repository
        // receives the cards.
        old.edit().putString("LoggedUserEmail", EMAIL).putString("LoggedUser", "Ana Lima")
                .putString("LoggedUserPassword", "segredo1").putString("SETTING_CREDITCARDS", stored).commit();

        AppRunner.start(AppRunner.launcherIntent());
        // Removal of the old setting is the sign that the migration has run.
        await("the old setting removed", () -> !old.contains("SETTING_CREDITCARDS"));

        // The repository's key comes from a server parameter, so it is fetched the same way here.
        String key = JSONUtils.getValue("value", String.class,
                call(new LoginWebService(app).getParameter("ifood.android.cc.encrypt")).getData());
        List<CreditCardOrder> cards = new CreditCardRepository().getCards(key);
        assertEquals(1, cards.size());
        assertEquals("4111111111111111", cards.get(0).getNumber());
    }
}

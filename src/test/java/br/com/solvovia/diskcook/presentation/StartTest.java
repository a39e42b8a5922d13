/*
 * Drives the app from its entry point, the splash screen, under Robolectric against the backend
 * held in the base class's server field. Each test first seeds state: a stored user through
 * storeUser, a saved address through storeAddress, or a server configuration value. It then starts
 * the splash with a launcher intent, a view link or push extras. route follows the splash to the
 * intent it starts next, and tests check that intent's target and extras; for home they may also
 * start it to inspect the drawer, tabs, cards and dialogs. Tests that change shared state (server
 * config, the running server, the static token) restore it in finally blocks.
 */
package br.com.solvovia.diskcook.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.solvovia.diskcook.AppRunner;
import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.IntentHandler;
import br.com.solvovia.diskcook.presentation.adapter.PrimeRestaurantAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.restaurant.Restaurant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start (A1-A5, A10, A11, H1, H3, H4, J1, J5, J6): from the launcher or a link to the screen the splash routes to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    /**
     * Seed values shared by the tests: SEED_LOCATION_ID is the location that storeAddress turns
     * into an address. The city-state and restaurant slugs compose the delivery link, and the
     * display name is what the restaurant found through that link must carry.
     */
    private static final long SEED_LOCATION_ID = 1L;
    private static final String SEED_CITY_STATE = "sao-paulo-sp";
    private static final String SEED_RESTAURANT = "pizzaria-bella-napoli";
    private static final String SEED_RESTAURANT_NAME = "Pizzaria Bella N\u00e1poli";

    /**
     * Taken from AppRunner in setUp; used for preference groups and string resources.
     */
    private Context context;

    @Before
    public void setUp() {
        context = AppRunner.context();
        // Saves a null address before each test; tests that need one call storeAddress themselves.
        AddressStore.getInstance().saveAddress(null, false);
    }

    /**
     * Writes the login under the group named by R.string.companyGroup. commit writes
     * synchronously, so the splash started right after reads it. The name is stored as given:
     * storedUserReachesHomeWithUserDrawer shows that home displays only its first word,
     * capitalised.
     */
    private void storeUser(String email, String name) {
        context.getSharedPreferences(context.getString(R.string.companyGroup), Context.MODE_PRIVATE).edit()
                .putString("LoggedUserEmail", email).putString("LoggedUser", name).commit();
    }

    /**
     * Used by tests whose home must load restaurants or skip address selection;
     * promotionLinkOpensThePromotionTab shows that without it home opens on the address selection
     * card.
     */
    private void storeAddress() {
        AddressStore.getInstance().saveAddress(address(SEED_LOCATION_ID), true);
    }

    /** Starts the splash with the intent and follows it to the screen it opens. */
    private Intent route(Intent intent) throws Exception {
        Activity splash = AppRunner.start(intent);
        assertTrue(splash instanceof SplashScreen);
        // Returns the started intent without launching it, so callers can check its target and
        // extras before deciding to start it with AppRunner.start.
        Intent next = AppRunner.nextStarted(splash, 10000);
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    private Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Every intent the splash starts here is explicit, so its component names the screen; tests
     * compare it with SomeActivity.class.getName().
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Keys are read in adapter order, so the assertions check both which items the drawer holds
     * and their order, which differs between a guest and a logged user.
     */
    private static List<String> drawerKeys(BaseActivity activity) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < activity.drawerAdapter.getCount(); i++) {
            keys.add(activity.drawerAdapter.getItemAt(i).getKey());
        }
        return keys;
    }

    @Test
    public void guestReachesHomeWithConfigStoredAndGuestDrawer() throws Exception {
        Activity splash = AppRunner.start(AppRunner.launcherIntent());
        // No address, no user, no location permission: the splash asks for it and goes home whatever the answer.
        await("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        // The test answers the request itself and passes request code 0; only after this call does
        // the splash go on to home.
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // A shorter wait than route uses, since the permission reply is the last step before home.
        Intent home = AppRunner.nextStarted(splash, 1000);
        assertEquals(MainPrimeActivity.class.getName(), target(home));
        // The splash finishes once it hands over, so it is not left behind home.
        assertTrue(splash.isFinishing());

        // The remote configuration lands in this group: a "first-time-open" flag stored as the
        // string "true" and more than three entries in all.
        SharedPreferences config = context.getSharedPreferences("br.com.solvovia.diskcook.configurations", Context.MODE_PRIVATE);
        assertEquals("true", config.getString("first-time-open", null));
        assertTrue(config.getAll().size() > 3);

        MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(home);
        // A guest drawer has exactly these three keys, and the enter/exit label offers to sign in.
        assertEquals(Arrays.asList("key_menu_home", "key_menu_terms_and_conditions", "key_menu_talk_with_us"), drawerKeys(main));
        assertEquals(context.getString(R.string.left_drawer_enter), ((TextView) main.findViewById(R.id.left_drawer_enter_exit)).getText().toString());
    }

    @Test
    public void storedUserReachesHomeWithUserDrawer() throws Exception {
        storeUser("ana@example.com", "ana souza");
        Intent home = route(AppRunner.launcherIntent());
        assertEquals(MainPrimeActivity.class.getName(), target(home));

        MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(home);
        assertTrue(main.getApp().hasLoggedUser());
        assertEquals(Arrays.asList("key_menu_home", "key_menu_previous_orders", "key_menu_orders_evaluation", "key_menu_talk_with_us"), drawerKeys(main));
        // The stored name was lower-case and two words; the header shows the first one
        // capitalised.
        assertEquals("Ana", ((TextView) main.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals(context.getString(R.string.left_drawer_exit), ((TextView) main.findViewById(R.id.left_drawer_enter_exit)).getText().toString());
    }

    @Test
    public void migrationShowsWeMovedAndItsButtonOpensTheStore() throws Exception {
        // Turns on the migration switch on the server; the finally block turns it off again so
        // later tests see the splash's normal route.
        server.setConfig("MOBILE.ANDROID.MIGRATION", "true");
        try {
            Activity splash = AppRunner.start(AppRunner.launcherIntent());
            ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
            // The splash's image gives way to the "we moved" layout and its button, and no screen follows.
            await("the \"we moved\" button", () -> ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Button);
            // Nothing is started while the "we moved" layout is on screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
            ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
            // The button's click is recorded as the next started activity, a view intent for the
            // store page.
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + context.getString(R.string.app_package_name), store.getDataString());
        } finally {
            server.setConfig("MOBILE.ANDROID.MIGRATION", "false");
        }
    }

    @Test
    public void configErrorOffersARetryThatGoesOn() throws Exception {
        // With an address saved, the retry below leads straight to home.
        storeAddress();
        // With the server down, the splash's configuration request fails and the error dialog
        // appears.
        server.stop();
        Activity splash;
        try {
            splash = AppRunner.start(AppRunner.launcherIntent());
            await("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarted on the same port inside finally, so the retry below reaches a live server
            // and later tests still have one even if the wait failed.
            server = backend.BackendServer.start(8765);
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's visible texts include the connection error message.
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains(context.getString(R.string.splash_error_message_connection_error)));
        // No screen is started while the dialog waits for an answer.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The positive button retries the configuration request, which now succeeds, and the
        // splash goes on to home.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainPrimeActivity.class.getName(), target(AppRunner.nextStarted(splash, 10000)));
    }

    @Test
    public void recoverLinkOpensPasswordChange() throws Exception {
        // A recovery link carrying email and codigo query parameters routes to password change.
        Intent next = route(link("https://diskcook.example.com.br/recuperar-senha?email=ana@example.com&codigo=123456"));
        assertEquals(ChangePasswordActivity.class.getName(), target(next));
        // The link's data is passed through unchanged, so the code is still readable from the
        // started intent.
        assertEquals("123456", next.getData().getQueryParameter("codigo"));
    }

    @Test
    public void evaluationLinkOpensEvaluationsForLoggedUser() throws Exception {
        storeUser("ana@example.com", "Ana");
        // A stored user is set first, and the evaluation link routes to the evaluations screen.
        assertEquals(EvaluationTabActivity.class.getName(), target(route(link("https://diskcook.example.com.br/avaliar-pedido"))));
    }

    @Test
    public void restaurantLinkOpensItsMenu() throws Exception {
        // Two path segments after delivery, city-state then restaurant slug, route to the
        // restaurant's menu.
        Intent next = route(link("https://diskcook.example.com.br/delivery/" + SEED_CITY_STATE + "/" + SEED_RESTAURANT));
        assertEquals(PrimeRestaurantDetailsActivity.class.getName(), target(next));
        // The intent is marked as coming from a link and carries the restaurant object fetched for
        // the slug, whose name must equal the seeded one.
        assertTrue(next.getBooleanExtra("is_deeplink", false));
        assertEquals(SEED_RESTAURANT_NAME, ((Restaurant) next.getSerializableExtra("restaurant")).getName());
    }

    @Test
    public void restaurantLinkOfAnotherShapeGoesHome() throws Exception {
        storeAddress();
        // With one segment after delivery the link does not match the restaurant form and routes
        // to home.
        assertEquals(MainPrimeActivity.class.getName(), target(route(link("https://diskcook.example.com.br/delivery/" + SEED_RESTAURANT))));
    }

    @Test
    public void orderTrackingLinkOpensTheUserTab() throws Exception {
        storeUser("ana@example.com", "ana souza");
        storeAddress();
        // The tracking path routes to home with the userTab extra set instead of to a separate
        // screen.
        Intent home = route(link("https://diskcook.example.com.br/pedido/acompanhar"));
        assertEquals(MainPrimeActivity.class.getName(), target(home));
        assertTrue(home.getBooleanExtra("userTab", false));
        MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(home);
        // Home reads userTab and opens on tab index 2, the user area.
        assertEquals(2, main.mViewPager.getCurrentItem());
    }

    @Test
    public void promotionLinkOpensThePromotionTab() throws Exception {
        // On a fresh install no address is known: home asks for one, as from the launcher.
        MainPrimeActivity fresh = (MainPrimeActivity) AppRunner.start(route(link("diskcook://promocoes")));
        // On a fresh install the promotion link is not enough: the pager stays on tab 0 and the
        // address selection card shows.
        assertEquals(0, fresh.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, fresh.mCardAddressSelectionScroll.getVisibility());

        storeAddress();
        Intent home = route(link("diskcook://promocoes"));
        final MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(home);
        // With an address saved, home switches to tab 1 and fills the promotion list.
        await("promotions loaded", () -> main.mViewPager.getCurrentItem() == 1
                && ((RecyclerView) main.findViewById(R.id.promo_list_prime)).getAdapter().getItemCount() > 0);
        // Once the restaurants have come too, the address card still reads for the promotions.
        final PrimeRestaurantAdapter restaurants = homeRestaurants(main);
        // The restaurants load after the promotions, so the wait covers the card leaving its
        // searching state; the header is checked only after that.
        await("restaurants loaded", () -> !restaurants.getRestaurants().isEmpty()
                && main.mCardSearching.getVisibility() == View.GONE && main.mCardAddress.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.card_address_header_promotions),
                ((TextView) main.mCardAddress.findViewById(R.id.card_address_header_title)).getText().toString());
    }

    @Test
    public void pushIntentOpensTheUserTab() throws Exception {
        // Push extras on a launcher intent carry the same tracking action as the link test above,
        // and lead to the same userTab home.
        Intent intent = AppRunner.launcherIntent().putExtra("cameFromPush", "yes").putExtra("action", "pedido/acompanhar");
        Intent home = route(intent);
        assertEquals(MainPrimeActivity.class.getName(), target(home));
        assertTrue(home.getBooleanExtra("userTab", false));
    }

    @Test
    public void pushBroadcastWhileOpenShowsTheMessage() throws Exception {
        storeAddress();
        MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(route(AppRunner.launcherIntent()));
        // A push received while home is open arrives as this broadcast; home shows its message in
        // a dialog.
        main.sendBroadcast(new Intent("br.com.diskcook.action.push_received_broadcast").putExtra("title", "Promo").putExtra("message", "Frete grátis hoje"));
        await("the message", () -> ShadowDialog.getLatestDialog() != null
                && AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Frete grátis hoje"));
    }

    @Test
    public void logoutFromTheDrawerLeavesAGuest() throws Exception {
        storeUser("ana@example.com", "Ana");
        storeAddress();
        MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(route(AppRunner.launcherIntent()));
        // For a logged user the enter/exit button asks for confirmation before logging out.
        main.findViewById(R.id.left_drawer_enter_exit).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(main.getApp().hasLoggedUser());
        // The drawer is rebuilt at once to the guest keys, without restarting home.
        assertEquals(Arrays.asList("key_menu_home", "key_menu_terms_and_conditions", "key_menu_talk_with_us"), drawerKeys(main));
    }

    @Test
    public void drawerItemOpensItsScreen() throws Exception {
        storeAddress();
        MainPrimeActivity main = (MainPrimeActivity) AppRunner.start(route(AppRunner.launcherIntent()));
        ListView list = (ListView) main.findViewById(R.id.drawerList);
        // The row is found by key, since item positions differ between the guest and user drawers.
        int talk = drawerKeys(main).indexOf("key_menu_talk_with_us");
        // performItemClick needs a row view; getView builds one from the drawer adapter for that
        // position.
        View row = list.getAdapter().getView(talk, null, list);
        list.performItemClick(row, talk, 0);
        assertEquals(TalkToUsActivity.class.getName(), target(AppRunner.nextStarted(main, 1000)));
    }

    @Test
    public void pushRegistrationSendsTheDefaultTags() throws Exception {
        // Push registration writes each tag it sends into this preference group as a count; no
        // activity is started, so the tags come from app start-up alone.
        SharedPreferences push = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        // The test waits on the restaurant tag, then expects each of the other four default tags
        // to have been sent exactly once as well.
        await("the tags", () -> push.getInt("tag.restaurant", 0) == 1);
        for (String tag : new String[]{"status", "general", "offers", "evaluate"}) {
            assertEquals(1, push.getInt("tag." + tag, 0));
        }
    }

    @Test
    public void facebookTokenIsRefreshedOnceTheSdkIsReady() {
        // The refresh counter is static and shared across tests, so the test checks for one more
        // than its starting value.
        int refreshes = com.facebook.AccessToken.refreshes;
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("fb-token", "1001", null, null));
        try {
            // As Android starts the app with a Facebook login kept from an earlier run.
            ((DiskCookApplication) context).onCreate();
            assertEquals(refreshes + 1, com.facebook.AccessToken.refreshes);
        } finally {
            // The current token is static; clearing it keeps later tests from starting with a
            // Facebook login.
            com.facebook.AccessToken.setCurrentAccessToken(null);
        }
    }

    @Test
    public void appOpenAndScreensReachTheTrackers() throws Exception {
        // Both trackers keep static records across tests, so only events and activations added
        // after this point are checked.
        int events = com.localytics.android.Localytics.events.size();
        int activations = com.facebook.appevents.AppEventsLogger.activations;
        storeAddress();
        route(AppRunner.launcherIntent());
        // Only the events added by this run are searched for the app-open event.
        assertTrue(com.localytics.android.Localytics.events.subList(events, com.localytics.android.Localytics.events.size()).contains("AbriuApp"));
        assertTrue(com.facebook.appevents.AppEventsLogger.activations > activations);
    }

    @Test
    public void paymentFlagReachesTheHome() throws Exception {
        storeAddress();
        Intent home = route(AppRunner.launcherIntent());
        // The payment flag is added to home's intent before starting it; starting home records it
        // in IntentHandler.
        AppRunner.start(home.putExtra("intent-from-payment", true));
        assertTrue(IntentHandler.hasFlag("intent-from-payment"));
    }
}

/*
 * Runs at app start: it fetches the remote app configuration, restores a saved account and logs it
 * in again where needed, then routes to the next screen based on the launch intent. onCreate only
 * starts the configuration request, whose response listener receives this activity.
 * resolveAccount, saveConfigurations and showWarningDialog are package-visible, so such package
 * code can carry the flow on. The two tracked requests are cancelled in onDestroy.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.mechanism.analytics.TuneTracker;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.ConfigPreferences;
import br.com.solvovia.diskcook.utils.LoginListener;
import br.com.solvovia.diskcook.utils.LoginManager2;
import br.com.solvovia.diskcook.utils.MainLauncher;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.miretec.webservice.json.WebServiceParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.Order;
import com.miretec.webservice.model.restaurant.Restaurant;
import com.miretec.webservice.model.restaurant.RestaurantFilter;
import com.miretec.webservice.request.ServiceRequest;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplashScreen extends BaseActivity {

    private static final String TAG = SplashScreen.class.getSimpleName();

    /**
     * Read permissions requested by startFacebookLogin; only the public profile and the email are
     * asked for.
     */
    static final String[] facebookPermissions = {
            "public_profile",
            "email"
    };
    /**
     * Set by resolveAccount to the preference group that held the account, or to the last group
     * tried. clearSessionAndContinue clears this same group.
     */
    private SharedPreferences prefs;
    private LoginListener loginCallback;
    LoginManager2 loginHelper;
    private LoginWebService service;
    /**
     * The configuration request started in onCreate, kept so onDestroy can cancel it.
     */
    private ServiceRequest configRequest;
    /**
     * Only set on the restaurant deep-link path, hence the null check in onDestroy.
     */
    private ServiceRequest pendingRequest;
    /**
     * Extras last passed to continueToHome, reused when the permission result arrives and the
     * order screen is opened.
     */
    private Bundle savedState;

    private Account account = null;
    /**
     * Created only in startFacebookLogin; onActivityResult forwards every request code other than
     * 7 and 8 to it, so it must exist before such a result returns.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        service = new LoginWebService(this);

        // The Activity cast picks one overload of trackAppOpen for the null argument.
        AnalyticsTracker.trackAppOpen((Activity) null);

        fetchAppConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 8 and 7 are the ones routeToNextScreen uses to launch the password-change and
        // evaluation screens. Clearing the intent data before resolving again keeps
        // routeToNextScreen from following the same deep link a second time.
        if (requestCode == 8 || requestCode == 7) {
            // Back from the password change or the evaluation screen
            getIntent().setData(null);
            resolveAccount();
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    public boolean hasLocationPermission() {
        // Below API 23 permissions are granted at install, so the check passes without asking.
        return Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission() {
        Log.d(TAG, "Requesting location permission...");
        // Uses request code 0, which onRequestPermissionsResult does not inspect.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Opens the order screen without an address whatever the user answered, using the extras
        // saved by continueToHome.
        MainLauncher.openOrderScreen(null, this, savedState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configRequest != null) {
            configRequest.cancel();
        }
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        TuneTracker.initialize(getApplicationContext());
    }

    /**
     * Looks for a stored account in the current preference group first, then in the two older
     * groups. An account from the current group is used directly. One found only in an older group
     * is logged in again, through Facebook if it has a Facebook id and otherwise through
     * LoginManager2. With no account at all, the logged user is cleared and routing goes on.
     */
    final void resolveAccount() {

        prefs = getSharedPreferences(getApp().getCompanyGroup(), MODE_PRIVATE);
        this.account = getApp().parseUserFromPrefs(prefs);

        if (account == null) {
            prefs = getSharedPreferences(getApp().getOldCompanyGroupSp(), MODE_PRIVATE);
            account = getApp().parseUserFromPrefs(prefs);

            if (account == null) {
                prefs = getSharedPreferences(getApp().getOldCompanyGroupRj(), MODE_PRIVATE);
                account = getApp().parseUserFromPrefs(prefs);
            }

            if (account != null) {

                loginCallback = new SplashCallback(this);

                // LoginManager2 receives the account, the preference group it was found in and a
                // SplashCallback bound to this activity.
                loginHelper = new LoginManager2(account, prefs, this, loginCallback);

                if (account.getFacebookId() == null) {
                    loginHelper.login();
                } else {
                    startFacebookLogin();
                }

            } else {
                // Clears any logged user left in the application before routing without an
                // account.
                getApp().setLoggedUser(null);
                routeToNextScreen();
            }
        } else {
            Map<String, Object> tags = new HashMap<>();
            tags.put("email", account.getEmail());
            com.arellomobile.android.push.g.a(this, tags, null);
            getApp().setLoggedUser(account);
            routeToNextScreen();
        }
    }

    /**
     * The callback is registered right after the login starts; it must be in place before the
     * result reaches onActivityResult, which forwards it through callbackManager.
     */
    public void startFacebookLogin() {

        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(facebookPermissions));

        LoginManager.getInstance().registerCallback(callbackManager, new SplashFacebookLoginCallback(this));
    }


    /**
     * Logs out and wipes the preference group the account was read from, then routes as a
     * logged-out user.
     */
    final void clearSessionAndContinue() {
        getApp().logout(this);
        getApp().clearUserPrefs(prefs);
        routeToNextScreen();
    }

    /**
     * Runs migrateLegacyPreferences first. If the migration flag is set, it only shows the moved
     * layout. Otherwise, with intent data, it checks in order: password recovery, evaluation for a
     * logged user, a restaurant page, order tracking with a saved address, and the custom scheme's
     * promotion host. Without data, a cameFromPush extra equal to "yes" leads to push handling,
     * and anything else goes to the home flow.
     */
    final void routeToNextScreen() {

        migrateLegacyPreferences();
        DiskCookApplication application = ((DiskCookApplication) getApplication());

        if (ConfigPreferences.getBooleanConfig(this, "MOBILE.ANDROID.MIGRATION", null)) {
            setContentView(R.layout.activity_splash_we_moved);
        } else {
            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                // Matching uses contains on the whole URI text, so the first pattern found
                // anywhere in it wins.
                if (uri.toString().contains(getString(R.string.google_indexing_url_recover))) {
                    Intent i = new Intent(this, ChangePasswordActivity.class);
                    i.setData(uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The result for code 8 returns to onActivityResult, which resolves the
                    // account again.
                    startActivityForResult(i, 8);
                } else if (uri.toString().contains(getString(R.string.google_indexing_url_evaluation)) && application.hasLoggedUser()) {
                    Intent i = new Intent(this, EvaluationTabActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(i, 7);
                } else if (uri.toString().contains(getString(R.string.google_indexing_url_restaurant))) {
                    String[] path = uri.toString().split("/");
                    if (path.length == 6) {
                        String cityState = path[4];
                        String city, state;
                        // The state is the last two characters, and the city is everything before
                        // the last hyphen with the remaining hyphens turned into underscores, so
                        // sao-paulo-sp gives state sp and city sao_paulo. Without a hyphen, the
                        // city is the text minus its last character.
                        state = cityState.substring(cityState.length() - 2, cityState.length());
                        city = cityState.substring(0, cityState.lastIndexOf("-") == -1 ? cityState.length() - 1 : cityState.lastIndexOf("-"));
                        city = city.replace("-", "_");
                        String restaurantName = path[5].replace("-", "_");

                        RestaurantFilter filter = new RestaurantFilter();
                        filter.setDescriptionName(restaurantName);
                        filter.setCity(city);
                        filter.setState(state);
                        fetchRestaurantByFilter(filter);
                    } else {
                        continueToHome(application, null);
                    }
                } else if (uri.toString().contains("pedido/acompanhar") && AddressStore.getInstance().getAddress() != null) {
                    getIntent().putExtra("userTab", true);
                    MainLauncher.openStatusOrderScreen(AddressStore.getInstance().getAddress(), this, getIntent().getExtras());
                } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase(getString(R.string.url_indexing_scheme))) {

                    // Only the promotion host of the custom scheme has its own screen; any other
                    // host goes to the home flow.
                    if (uri.getHost().equalsIgnoreCase(getString(R.string.url_indexing_path_promotion))) {
                        MainLauncher.openPromotionTab(AddressStore.getInstance().getAddress(), this, getIntent().getExtras());
                    } else {
                        continueToHome(application, null);
                    }
                } else {
                    continueToHome(application, null);
                }
            } else if ("yes".equals((getIntent()
                    .getStringExtra("cameFromPush")))) {
                handlePushIntent();
            } else {
                continueToHome(application, null);
            }
        }
    }

    /**
     * Opens the store listing through the app store link followed by the package name from
     * resources, and falls back to the web store link if no activity can handle the first.
     */
    public void installIfood(View view) {

        String appPackageName = this.getResources().getString(R.string.app_package_name);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.app_store_link) + appPackageName)));
        } catch (ActivityNotFoundException anfe) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.web_store_link) + appPackageName)));
        }
    }

    private void fetchRestaurantByFilter(RestaurantFilter filter) {
        // Stored in pendingRequest so onDestroy can cancel the search if the activity goes away
        // first.
        ServiceRequest request = pendingRequest = service.findRestaurants(filter, null);
        request.setResponseListener(new SplashRequestListener(this));
        request.setErrorListener(new SplashResponseListener(this));
        request.execute();
    }

    public void handleRestaurantResponse(JSONResponse response) {
        DiskCookApplication application = (DiskCookApplication) getApplication();

        // Code "00" is the success value checked here; a null response or any other code goes to
        // the home flow.
        if (response != null && response.getCode().equals("00")) {
            List<Restaurant> restaurantList = WebServiceParser.parseList("list", Restaurant.class, response.getData());
            if (!restaurantList.isEmpty()) {

                // Makes sure an order exists, with togo false and no address, before the
                // restaurant page opens.
                if (OrderManager.getInstance().getOrder() != null) {
                    OrderManager.getInstance().getOrder().setTogo(false);
                    OrderManager.getInstance().setAddress((Address) null);
                } else {
                    Order order = new Order();
                    order.setTogo(false);
                    order.setAddress(null);
                    OrderManager.getInstance().setOrder(order);
                }

                Intent i = new Intent(this, PrimeRestaurantDetailsActivity.class);
                // Only the first match is shown. is_deeplink marks how the page was reached, and
                // this activity finishes so back does not return to the splash.
                i.putExtra("restaurant", (Serializable) restaurantList.get(0));
                i.putExtra("is_deeplink", true);

                startActivity(i);
                finish();
            } else {
                continueToHome(application, null);
            }
        } else {
            //We didn't get any restaurant, so we continue to the home screen
            continueToHome(application, null);
        }
    }

    /**
     * Picks the home path in this order: a saved address opens the order screen with it, and a
     * logged user goes to MainLauncher.requestPlaces. Otherwise the order screen opens without an
     * address when location permission is held, or the permission is requested and
     * onRequestPermissionsResult continues.
     */
    private void continueToHome(DiskCookApplication application, Bundle extras) {

        savedState = extras;
        Address address = AddressStore.getInstance().getAddress();
        if (address != null) {
            MainLauncher.openOrderScreen(address, this, extras);
        } else if (getApp().hasLoggedUser()) {
            MainLauncher.requestPlaces(this, extras);
        } else if (hasLocationPermission()) {
            MainLauncher.openOrderScreen(null, this, extras);
        } else {
            requestLocationPermission();
        }
    }

    private void handlePushIntent() {

        DiskCookApplication application = (DiskCookApplication) getApplication();

        String action = getIntent().getStringExtra("action");
        Address address = AddressStore.getInstance().getAddress();
        // The promotion tab needs a saved address, but tracking opens even with a null address.
        // Any other action goes to the home flow with the push extras.
        if ("lista-promocao".equals(action) && address != null) {
            MainLauncher.openPromotionTab(address, this, getIntent().getExtras());
        } else if ("pedido/acompanhar".equals(action)) {
            getIntent().putExtra("userTab", true);
            MainLauncher.openStatusOrderScreen(address, this, getIntent().getExtras());
        } else {
            continueToHome(application, getIntent().getExtras());
        }
    }

    /**
     * **************************** REQUESTS ***************************
     */
    final void fetchAppConfig() {
        Log.e(TAG, "requestApplicationConfig");

        configRequest = service.requestApplicationConfig();
        configRequest.setResponseListener(new AppConfigResponseListener(this));
        configRequest.execute();
    }

    /***
     * Saves the new configurations in the internal storage
     * @param newConfigs - new configuration to apply
     */
    void saveConfigurations(HashMap<String, String> newConfigs) {

        // Replaces the whole configuration group with newConfigs while carrying over three
        // first-time flags, which editor.clear() would otherwise erase.
        SharedPreferences prefs = getSharedPreferences("br.com.solvovia.diskcook.configurations", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String firstTimeOpen;
        String firstTimeOpenAddress;
        String firstTimeNow;

        // A missing flag counts as "true". A stored value stays "true" only if it equals "true"
        // ignoring case, and anything else becomes "false".
        if (!prefs.contains("first-time-open")) {
            Log.d(TAG, "Opened the app for the first time!");

            //It's the first time the user is opening the app
            firstTimeOpen = "true";
        } else {
            //Just use the saved preference
            if (!prefs.getString("first-time-open", "false").equalsIgnoreCase("true")) {
                firstTimeOpen = "false";
            } else {
                Log.d(TAG, "Not the first time!");

                firstTimeOpen = "true";
            }
        }

        // Same rule as first-time-open.
        if (!prefs.contains("first-time-open-address")) {
            //It's the first time the user is opening the app
            firstTimeOpenAddress = "true";
        } else {
            //Just use the saved preference
            if (!prefs.getString("first-time-open-address", "false").equalsIgnoreCase("true")) {
                firstTimeOpenAddress = "false";
            } else {
                firstTimeOpenAddress = "true";
            }
        }

        // Same rule as first-time-open.
        if (!prefs.contains("first-time-now")) {
            //It's the first time the user is opening the app
            firstTimeNow = "true";
        } else {
            //Just use the saved preference
            if (!prefs.getString("first-time-now", "false").equalsIgnoreCase("true")) {
                firstTimeNow = "false";
            } else {
                firstTimeNow = "true";
            }
        }

        // On commit, clear takes effect before this editor's puts whatever their order, so only
        // the new configuration plus the three flags remain.
        editor.clear();

        Set<String> newConfigsKeys = newConfigs.keySet();
        for (String key : newConfigsKeys) {
            editor.putString(key, newConfigs.get(key));
        }

        editor.putString("first-time-open", firstTimeOpen);
        editor.putString("first-time-open-address", firstTimeOpenAddress);
        editor.putString("first-time-now", firstTimeNow);
        // commit writes to storage synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Shows a dialog that back or an outside touch cannot dismiss, with a single repeat button
     * handled by SplashDialogCallback.
     */
    final void showWarningDialog(String text) {
        new SafeMaterialDialogBuilder(this)
                .cancelable(false)
                .backgroundColor(ContextCompat.getColor(this, R.color.white))
                .title(getResources().getString(R.string.warning))
                .titleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .content(text)
                .contentColor(ContextCompat.getColor(this, R.color.black))
                .positiveText(this.getResources().getString(R.string.dialog_button_repeat))
                .positiveColor(ContextCompat.getColor(this, R.color.button_dialog_positive))
                .callback(new SplashDialogCallback(this))
                .show();
    }

}

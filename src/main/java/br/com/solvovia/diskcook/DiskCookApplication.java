/*
 * Process-wide Android Application that, in onCreate, starts AccountKit, the image loader,
 * analytics, Facebook and several other libraries, adds the two push setups only when their
 * resource strings are non-empty, and exposes itself and its context through static getters. It
 * also holds the logged-in Account. setLoggedUser keeps it in memory, saveUserToPrefs and
 * loadUserFromPrefs move it to and from the private SharedPreferences file named by the
 * companyGroup string, and logout clears that file. PushRegisterReceiver calls back into
 * syncPushTags once the device reports registration.
 */
package br.com.solvovia.diskcook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDex;
import android.util.Log;

import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.mechanism.security.NativeWrapper;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.arellomobile.android.push.g;
import com.d.a.c.s;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.h.a.a.a.k;
import com.miretec.webservice.model.account.Account;
import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.localytics.android.PushNotificationOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Application principal: inicializa os SDKs (Crashlytics, PayPal, Facebook, PushWoosh, Localytics),
 * o carregador de imagens e guarda o usuário logado.
 */
public class DiskCookApplication extends com.b.a.a_2 {

    /**
     * Package-private so the receivers and callbacks in this package log under the same tag.
     */
    static final String LOG_TAG = DiskCookApplication.class.getSimpleName();

    private static final String[] FACEBOOK_PERMISSIONS = new String[]{"public_profile", "email"};

    /**
     * Null until onCreate runs; getAppContext dereferences it without a null check, so it must not
     * be called earlier.
     */
    private static WeakReference<Context> contextRef = null;
    private static DiskCookApplication instance = null;

    /*
     * Recebe o evento de registro no PushWoosh.
     */
    BroadcastReceiver registerReceiver = new PushRegisterReceiver(this);

    private BroadcastReceiver pushMessageReceiver = new PushMessageReceiver(this);

    /*
     * Registra os receptores de mensagens push e de registro no PushWoosh.
     */
    public void registerPushReceivers() {
        // Both action names are prefixed with the package name, so the filters match only
        // broadcasts built for this app; the message receiver also requires the sender to hold the
        // package's C2D_MESSAGE permission, while the register receiver has no such requirement.
        IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
        registerReceiver(pushMessageReceiver, intentFilter, getPackageName() + ".permission.C2D_MESSAGE", null);

        IntentFilter intentFilter1 = new IntentFilter(getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
        registerReceiver(registerReceiver, intentFilter1);
    }

    /*
     * Instala o MultiDex antes que o código do aplicativo seja executado.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context is attached before MultiDex.install uses it.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate application");

        /*
         * Crashlytics habilitado.
         */
        a.a.a.a.f.a(this, new com.d.a.b_2().a(new s().a(false).a()).a());

        NativeWrapper.d();

        AccountKit.initialize(getApplicationContext());

        // Passes the literal string android_id, an empty map and the version code from
        // getAppVersionCode, which is null when the package lookup fails.
        com.h.a.a.a.f.a().a(
                getApplicationContext(),
                "android_id",
                k.PAYPAL,
                getAppVersionCode(),
                new HashMap()
        );

        /*
         * Guarda o contexto da aplicação em referência fraca e a própria instância.
         */
        Context applicationContext = getApplicationContext();
        contextRef = new WeakReference<Context>(applicationContext);

        instance = this;

        // The ImageLoader singleton must be initialized before any image display call.
        initImageLoader();

        /*
         * Mecanismo de análises...
         */
        AnalyticsTracker.initializeSDKs(this);

        // When initialization finishes, FacebookInitCallback calls refreshFacebookToken.
        FacebookSdk.sdkInitialize(getApplicationContext(), new FacebookInitCallback(this));

        /*
         * PushWoosh, somente se estiver configurado nos recursos.
         */
        if (isPushwooshConfigured()) {
            // Receivers are registered before pushManager is touched, so a registration broadcast
            // sent from then on reaches PushRegisterReceiver.
            registerPushReceivers();

            g pushManager = g.a(applicationContext);
            try {
                // An exception from this call is caught and dropped, so the call below still runs.
                pushManager.b(applicationContext);
            } catch (Exception e) {
            }
            pushManager.a();
        }

        /*
         * Localytics e suas notificações push, somente se estiver configurado nos recursos.
         */
        if (isLocalyticsConfigured()) {
            Localytics.setLoggingEnabled(true);
            // Registered in onCreate, before any activity exists, so the callbacks see every
            // activity from the first one.
            registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(this));

            Localytics.setPushDisabled(false);
            Localytics.setPushNotificationOptions(new PushNotificationOptions.Builder()
                    .setSmallIcon(R.drawable.ic_small_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .build());
            // The sender id comes from the google_project_id resource string.
            Localytics.registerPush(getString(R.string.google_project_id));
        }

    }

    /**
     * Obtém o versionCode do aplicativo pelo PackageManager.
     *
     * @return o versionCode como texto, ou null se não for possível obtê-lo
     */
    private String getAppVersionCode() {
        String versionCode = null;
        // Every Exception is caught, not only NameNotFoundException, so a failure anywhere in the
        // lookup returns the initial null.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                getPackageName(),
                0
            );
            // The int versionCode becomes text, for example 42 becomes "42".
            versionCode = String.valueOf(packageInfo.versionCode);

        } catch (Exception ex) {
            Log.d(LOG_TAG, "Could not retrieve app version code");
        }

        return versionCode;
    }

    /*
     * Atualiza o token do Facebook, caso o usuário tenha um.
     */
    public void refreshFacebookToken() {
        // With no current token there is nothing to refresh; the refresh runs asynchronously and
        // this method returns at once.
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.refreshCurrentAccessTokenAsync();
        }
    }

    /**
     * Registra o usuário logado no Crashlytics.
     */
    public void registerCrashlyticsUser() {
        // getLoggedUser is called once per field; while loggedUser is unset, each call rereads
        // preferences and repeats the g.a call made in loadUserFromPrefs.
        if (getLoggedUser() != null) {
            Log.d(LOG_TAG, "Registering Crashlytics user");
            com.d.a.a_2.e().c.b(getLoggedUser().getEmail());
            com.d.a.a_2.e().c.a(getLoggedUser().getName());
        }
    }

    /**
     * Configura o carregador de imagens com cache em disco.
     */
    private void initImageLoader() {
        // FadeInBitmapDisplayer fades images in over 800 ms only when they come from the network,
        // not from the disk or memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(800, true, false, false))
                .build();

        File cacheDir = getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available.
        if (cacheDir == null) cacheDir = getCacheDir();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(cacheDir)) // cache externo se disponível, senão o interno
                .defaultDisplayImageOptions(options)
                .diskCacheSize(10485760) // 10 MB
                .threadPriority(Thread.MIN_PRIORITY)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /*
     * Grupos de preferências e dados do usuário logado (SharedPreferences).
     */

    public String getCompanyGroup() {
        // Names the SharedPreferences file that holds every logged-user key below; changing this
        // resource leaves previously saved users in a file that is no longer read.
        return getResources().getString(R.string.companyGroup);
    }

    public String getOldCompanyGroupSp() {
        return getResources().getString(R.string.oldCompanyGroupSP);
    }

    public String getOldCompanyGroupRj() {
        return getResources().getString(R.string.oldCompanyGroupRJ);
    }

    /**
     * Null until setLoggedUser is called; after logout it holds an empty Account rather than null.
     */
    private Account loggedUser;

    public Account getLoggedUser() {
        // Preferences are used only while the field is null, and the loaded Account is returned
        // but not stored, so the next call loads it again.
        if (loggedUser == null && hasLoggedUser()) {
            return loadUserFromPrefs();
        }
        return loggedUser;
    }

    public void setLoggedUser(Account loggedUser) {
        this.loggedUser = loggedUser;
        // Runs after the field is set so it reports the new user; with null it falls back to the
        // user saved in preferences.
        registerCrashlyticsUser();

        Map<String, Object> tags = new HashMap<>();

        // Null is accepted here: the email tag value is then null.
        tags.put("email", loggedUser == null ? null : loggedUser.getEmail());

        g.a(this, tags, null);
    }

    public void saveUserToPrefs(Account loggedUser) {
        // Only persists; the loggedUser field is unchanged, and loggedUser must be non-null.
        SharedPreferences preferences = getSharedPreferences(getCompanyGroup(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("LoggedUserEmail", loggedUser.getEmail());
        editor.putString("LoggedUser", loggedUser.getName());
        editor.putString("LoggedUserFacebookID", loggedUser.getFacebookId());
        // commit writes synchronously and returns only after the write finishes.
        editor.commit();
    }

    public Account loadUserFromPrefs() {
        // Always builds a new Account, with null fields for missing keys, even when nothing was
        // saved; getLoggedUser checks hasLoggedUser before calling it.
        Account savedUser = new Account();

        SharedPreferences preferences = getSharedPreferences(getCompanyGroup(), MODE_PRIVATE);

        savedUser.setEmail(preferences.getString("LoggedUserEmail", null));
        savedUser.setName(preferences.getString("LoggedUser", null));
        savedUser.setFacebookId(preferences.getString("LoggedUserFacebookID", null));

        if (savedUser != null) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("email", savedUser.getEmail());

            g.a(this, tags, null);
        }

        return savedUser;
    }

    public Account parseUserFromPrefs(SharedPreferences preferences) {
        // Unlike loadUserFromPrefs, reads from the preferences passed in, also reads
        // LoggedUserPassword, which saveUserToPrefs does not write, and returns null when the name
        // is null or empty; a file holding only LoggedUserEmail yields null.
        Account savedUser = new Account();
        savedUser.setEmail(preferences.getString("LoggedUserEmail", null));
        savedUser.setName(preferences.getString("LoggedUser", null));
        savedUser.setPassword(preferences.getString("LoggedUserPassword", null));
        savedUser.setFacebookId(preferences.getString("LoggedUserFacebookID", null));

        return savedUser.getName() == null || savedUser.getName().isEmpty() ? null : savedUser;
    }

    public void clearUserPrefs(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("LoggedUserEmail");
        editor.remove("LoggedUser");
        editor.remove("LoggedUserFacebookID");
        // apply makes the removal visible to readers of these preferences at once while the disk
        // write finishes in the background.
        editor.apply();
    }

    public boolean hasLoggedUser() {
        SharedPreferences preferences = getSharedPreferences(getCompanyGroup(), Context.MODE_PRIVATE);
        String userEmail = preferences.getString("LoggedUserEmail", null);
        // Presence depends only on a non-empty saved email; a saved name alone does not count.
        return userEmail != null && !userEmail.equals("");
    }

    /*
     * O PushWoosh está configurado quando os recursos têm o APPID e o PROJECT_ID preenchidos.
     */
    public boolean isPushwooshConfigured() {
        // getString throws Resources.NotFoundException for an absent resource, so both strings
        // must exist, possibly empty, for PushWoosh to stay disabled.
        String pushAppId = getString(R.string.PW_APPID);
        String pushProjectId = getString(R.string.PW_PROJECT_ID);
        // Both values must be non-empty; one blank id is enough to skip push setup.
        return !pushAppId.isEmpty() && !pushProjectId.isEmpty();
    }

    /**
     * O Localytics está configurado quando os recursos têm a chave da API preenchida.
     */
    public boolean isLocalyticsConfigured() {
        String localyticsKey = getString(R.string.localytics_api_key);
        return !localyticsKey.isEmpty();
    }

    public void logout(BaseActivity activity) {

        /*
         * Limpa os dados do cliente web da activity
         */
        activity.getWebClient().setToken((String)null);
        activity.getWebClient().setSessionId((String)null);
        activity.setWebClient((LoginWebService)null);

        SharedPreferences prefs = getSharedPreferences(getCompanyGroup(), MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in the companyGroup file, not only the user keys that
        // clearUserPrefs removes; commit makes hasLoggedUser false by the time logout returns.
        editor.clear();
        editor.commit();

        // An empty Account instead of null means getLoggedUser returns it without looking at
        // preferences.
        loggedUser = new Account();
        // Log-out from Facebook
        LoginManager.getInstance().logOut();
    }

    /**
     * Boolean rather than boolean, so it stays null until setFlag is called.
     */
    private Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public static String getAppVersionName(Context context) {
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On NameNotFoundException the stack trace is printed and null is returned.
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Retornando o contexto na aplicação
     * @return contexto de referência fraca.
     */
    public static Context getAppContext() {
        return contextRef.get();
    }

    /**
     * Objeto dessa mesma classe.
     * @return a instância da aplicação
     */
    public static DiskCookApplication getInstance() {
        // Null until onCreate assigns it.
        return instance;
    }

    /**
     * Busca as tags do PushWoosh para completar as que faltam.
     */
    final void syncPushTags() {
        // Hands PushTagsCallback to g.a; when that callback receives the current tag map, it adds
        // the value 1 for each of restaurant, status, general, offers and evaluate that is
        // missing.
        PushTagsCallback pushCallback = new PushTagsCallback(this);
        g.a(getAppContext(), pushCallback);
    }

}

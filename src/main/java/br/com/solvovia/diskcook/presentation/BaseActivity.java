/*
 * Base for the app's activities. It wires the toolbar, the cart floating button and the left
 * navigation drawer from whichever of those views the subclass layout contains. It keeps one
 * lazily built login web client and one progress dialog per activity, and migrates credit cards
 * stored in older preference files to the server. Lifecycle hooks register a push receiver, set
 * the static resumed flag while the activity is in the foreground, and report to analytics. Drawer
 * setup runs setupDrawer, then setupNavigationMenu, buildMenuItems and loadProfileHeader, and the
 * toggle only gets a toolbar if setupToolbar ran before setupDrawer.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.manager.AddressStore;
import br.com.solvovia.diskcook.manager.IntentHandler;
import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;
import br.com.solvovia.diskcook.presentation.adapter.DrawerAdapter;
import br.com.solvovia.diskcook.presentation.adapter.DrawerItem;
import br.com.solvovia.diskcook.utils.CircleDrawable;
import br.com.solvovia.diskcook.utils.AesCipher;
import br.com.solvovia.diskcook.utils.ConfigPreferences;
import br.com.solvovia.diskcook.utils.ImageUtils;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.appevents.AppEventsLogger;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.model.order.CreditCardOrder;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.json.JsonUtils;
import com.localytics.android.Localytics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe base de todas as Activities.<br/>
 * Contém o código comum a todas as Activities do app.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so all activities share it: it becomes true in onResume and false in onPause of
     * whichever activity ran that hook last, and isAppResumed reads it.
     */
    public static Boolean resumed = false;

    protected Toolbar toolbar;
    protected FloatingActionButton fabButton;
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected ScrimInsetsFrameLayout leftDrawer;
    protected LinearLayout leftDrawerContent;

    protected DrawerAdapter drawerAdapter;
    /**
     * Set in onCreate and read only by isActivityAlive.
     */
    private WeakReference<BaseActivity> activityRef;

    private ProgressDialog progressDialog;
    /**
     * Built lazily by getWebClient and set to null in onPause, so the first call after each pause
     * builds a new client carrying the current account.
     */
    private LoginWebService webClient;
    /**
     * One receiver per activity instance; it is registered in onResume and unregistered in
     * onPause, so push dialogs only appear on the activity in the foreground.
     */
    private BroadcastReceiver pushReceiver = new PushBroadcastReceiver(this);

    public static boolean isAppResumed() {
        return resumed;
    }

    /**
     * Verifica se o serviço de busca de localização está ativo
     * @return booleano
     */
    public boolean isLocateEnabled() {
        // The config flag disables the feature, so the result is its negation: location is on
        // unless that flag is set.
        return !ConfigPreferences.getBooleanConfig(this, "MOBILE.ANDROID.DISABLE_LOCATE_FEATURE", null);
    }

    /**
     * Verifica se serviço de confirmação de número celular está ativo
     * @return booleano
     */
    public boolean isAccountKitEnabled(){
        // Returns the stored flag as is, unlike isLocateEnabled, which negates its flag.
        return ConfigPreferences.getBooleanConfig(this, "MOBILE.ANDROID.ACCOUNT_KIT_ENABLED", null);
    }

    /** Registra o BroadcastReceiver para receber mensagens push */
    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The action string must match the one used by the code that sends the push broadcast, or
        // this receiver never fires.
        intentFilter.addAction("br.com.diskcook.action.push_received_broadcast");
        registerReceiver(pushReceiver, intentFilter);
    }

    /** Desregistra o BroadcastReceiver de mensagens push */
    private void unregisterPushReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is only logged, so onPause never crashes here.
        try{
            unregisterReceiver(pushReceiver);
        }catch(IllegalArgumentException e){
            Log.d("PushMessageReceiver", "Receiver not registered");
        }
    }

    /**
     * Static so the push receiver can call it with any context. A null or empty message shows
     * nothing, even if a title is present.
     */
    public static void showInfoDialog(String title, String message, Context context) {
        if (message != null && !message.isEmpty()) {
            new SafeMaterialDialogBuilder(context)
                    .cancelable(true)
                    .backgroundColor(ContextCompat.getColor(context, R.color.white))
                    .title(title)
                    .content(message)
                    .positiveText(context.getResources().getString(R.string.ack))
                    .show();
        }
    }

    /**
     * Runs only for a logged user. It first copies the card setting of the current company group
     * into the per-user file. It then tries to migrate the cards held in each of the two older
     * group files to the server.
     */
    public void migrateLegacyPreferences() {
        if (getApp().hasLoggedUser()) {
            //copias as settings de controle de migracao para o preferences do novo company group id single 
            copyCreditCardSettings(getSharedPreferences(getApp().getCompanyGroup(), MODE_PRIVATE));
            //pega as preferences do sp e do rj e migra para o servidor para depois deletar os cartoes
            //do preferences
            migrateCreditCardsToServer(getSharedPreferences(getApp().getOldCompanyGroupSp(), MODE_PRIVATE));
            migrateCreditCardsToServer(getSharedPreferences(getApp().getOldCompanyGroupRj(), MODE_PRIVATE));
        }
    }

    /**
     * Card migration pipeline: Base64 text, then AES decryption with the key from resources, then
     * UTF-8 JSON, then a list of CreditCardOrder. Only a non-empty list triggers the server
     * request, whose callback stores the cards and removes the setting.
     */
    private void migrateCreditCardsToServer(SharedPreferences settings) {

        // An empty stored value is treated the same as an absent key.
        if (settings.contains("SETTING_CREDITCARDS") && !settings.getString("SETTING_CREDITCARDS", "").isEmpty()) {
            String returned = settings.getString("SETTING_CREDITCARDS", "");
            String fromBase64 = null;
            List<CreditCardOrder> creditCards = null;
            //converter os cartoes do formato old migration
            try {
                // The stored text is Base64 of the ciphertext, so it is decoded before decryption.
                byte[] text = AesCipher.decrypt(getResources().getString(R.string.migration_old_credit_card_key), Base64.decode(returned, Base64.DEFAULT));

                fromBase64 = new String(text, "UTF-8");

                creditCards = JsonUtils.parseList(fromBase64, CreditCardOrder.class);
            } catch (Exception e) {
                // Any failure (bad Base64, wrong key, malformed JSON) is only printed. creditCards
                // stays null and the setting is kept, so the next migrateLegacyPreferences call
                // tries again.
                e.printStackTrace();
            }

            // se converteu com sucesso criptografa os cartoes para enviar ao server para migracao
            if (creditCards != null && !creditCards.isEmpty()) {
                // The server value returned for this parameter key becomes the encryption key that
                // CreditCardMigrationCallback uses to save the cards.
                final ServiceRequest encryptCardsRequest = getWebClient().getParameter("ifood.android.cc.encrypt");
                // The callback receives these exact preferences, so it clears the setting only in
                // the file the cards were read from.
                encryptCardsRequest.setCallback(new CreditCardMigrationCallback(this, creditCards, settings));
                encryptCardsRequest.execute();
            }
        }
    }

    /**
     * Copies the still-encrypted card string, unchanged, into a preferences file named by the MD5
     * of the logged user's email, giving each user a separate file. Its only caller runs it under
     * hasLoggedUser.
     */
    private void copyCreditCardSettings(SharedPreferences settings) {
        if (settings.contains("SETTING_CREDITCARDS") && !settings.getString("SETTING_CREDITCARDS", "").isEmpty()) {
            String encryptedCreditCards = settings.getString("SETTING_CREDITCARDS", "");
            SharedPreferences billingSettings = getSharedPreferences(TextFormatter.md5(getApp().getLoggedUser().getEmail()), MODE_PRIVATE);
            SharedPreferences.Editor editor = billingSettings.edit();
            editor.putString("SETTING_CREDITCARDS", encryptedCreditCards);
            // commit writes synchronously, so the copy is on disk before migration of the older
            // files starts.
            editor.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityRef = new WeakReference<>(this);

        // After the activity is recreated, the version flag and the account written by
        // onSaveInstanceState are put back on the application before subclasses read them.
        if (savedInstanceState != null) {
            // get the state from saved bundle
            Boolean flag = savedInstanceState.getBoolean("versionOk");
            Account savedAccount = (Account) savedInstanceState.getSerializable("account");

            getApp().setFlag(flag);

            // A null saved account keeps whatever account the application already holds.
            if (savedAccount != null) {
                getApp().setLoggedUser(savedAccount);
            }
        }

        //controle para desativar localytics
        if (this instanceof MainPrimeActivity) {
            // Only the main activity pushes the user profile to Localytics, and only when a user
            // is logged in and tracking is enabled. The profile is read from preferences, and the
            // email serves as both customer email and customer id.
            if (getApp().hasLoggedUser() && AnalyticsTracker.isLocalyticsEnabled()) {
                //caso o usuario esteja logado seta as informacoes de usuario no localytics
                Account account = getApp().loadUserFromPrefs();
                //Seta o nome do cliente em seu perfil no localytics
                Localytics.setCustomerFirstName(account.getName());
                Localytics.setCustomerEmail(account.getEmail());
                Localytics.setCustomerId(account.getEmail());
            }

        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Every intent given to setIntent is also passed to IntentHandler. The framework does not
        // call setIntent on its own, so an intent is handled only when code such as a subclass's
        // onNewIntent passes it here.
        IntentHandler.handleIntent(newIntent);
    }

    protected void setupToolbar() {
        View toolbarView = findViewById(R.id.toolbar);

        // instanceof already rejects null. A layout without a Toolbar leaves the field null and
        // skips all action bar setup.
        if (toolbarView != null && toolbarView instanceof Toolbar) {
            toolbar = (Toolbar) toolbarView;
            this.setSupportActionBar(toolbar);
            applyToolbarTypeface(toolbar);

            // getSupportActionBar is non-null here because setSupportActionBar has just run.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    public void setupFab() {
        // A layout without button_fab leaves fabButton null, and refreshFab then does nothing.
        fabButton = (FloatingActionButton) findViewById(R.id.button_fab);

        if (fabButton != null) {
            fabButton.setOnClickListener(new PreviewOrderClickListener(this));
        }
    }

    public void refreshFab() {
        if (fabButton != null) {
            // The button shows only while the shared OrderManager cart has items.
            if (OrderManager.getInstance().hasItems()) {
                fabButton.show();
            } else {
                fabButton.hide();
            }
        }
    }

    /**
     * Each view is looked up on its own. The toggle and the navigation menu are built only when
     * both the DrawerLayout and the left drawer exist.
     */
    protected void setupDrawer() {
        View drawerLayoutView = findViewById(R.id.base_drawer_layout);

        if (drawerLayoutView != null && drawerLayoutView instanceof DrawerLayout) {
            drawerLayout = (DrawerLayout) drawerLayoutView;
            drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        View leftDrawerView = findViewById(R.id.left_drawer);

        if (leftDrawerView != null && leftDrawerView instanceof ScrimInsetsFrameLayout) {
            leftDrawer = (ScrimInsetsFrameLayout) leftDrawerView;
        }

        View leftDrawerContentView = findViewById(R.id.left_drawer_content);

        if (leftDrawerContentView != null && leftDrawerContentView instanceof LinearLayout) {
            leftDrawerContent = (LinearLayout) leftDrawerContentView;
            // Setting a listener, even a null one, makes the view clickable, so touches on the
            // drawer content are consumed rather than reaching the screen behind it.
            leftDrawerContent.setOnClickListener(null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the content is padded by the status bar height so it
                // starts below the transparent status bar set at the end of this method.
                int statusBarHeight = getStatusBarHeight();
                leftDrawerContent.setPadding(0, statusBarHeight, 0, 0);
            }
        }

        if (drawerLayout != null && leftDrawer != null) {
            // The activity is passed twice: typed for the invalidateOptionsMenu callback, and as a
            // plain Activity for the superclass constructor. The toolbar is null if setupToolbar
            // did not find one.
            drawerToggle = new BaseDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
            drawerLayout.setDrawerListener(drawerToggle);

            setupNavigationMenu();
        }

        //condiciona a gambiarra de velhos
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent so the status bar background color set on the DrawerLayout shows
            // through.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's internal status_bar_height dimension by name. If the lookup
        // fails, the id is 0 and the method returns 0, which gives zero padding in setupDrawer.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Drawer variant for screens that must not open it. No toggle or menu is built, and the lock
     * mode stops swipes from opening the drawer.
     */
    protected void setupLockedDrawer() {
        View drawerLayoutView = findViewById(R.id.base_drawer_layout);

        if (drawerLayoutView != null && drawerLayoutView instanceof DrawerLayout) {
            drawerLayout = (DrawerLayout) drawerLayoutView;
        }

        View leftDrawerView = findViewById(R.id.left_drawer);

        if (leftDrawerView != null && leftDrawerView instanceof ScrimInsetsFrameLayout) {
            leftDrawer = (ScrimInsetsFrameLayout) leftDrawerView;
            leftDrawer.setOnClickListener(null);
        }

        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
        }
    }

    /**
     * Rebuilds the menu from the current login state. It runs from setupDrawer and again after a
     * successful login in onActivityResult, replacing the adapter and listeners each time, so
     * repeated calls are expected.
     */
    void setupNavigationMenu() {
        View drawerListView = findViewById(R.id.drawerList);

        if (drawerListView != null && drawerListView instanceof ListView) {
            ListView drawerList = (ListView) drawerListView;
            List<DrawerItem> menuItems = buildMenuItems();

            drawerAdapter = new DrawerAdapter(menuItems);
            drawerList.setAdapter(drawerAdapter);
            drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

            // The profile header is reloaded only when a drawer list exists.
            loadProfileHeader();
        }

        View enterExitView = findViewById(R.id.left_drawer_enter_exit);

        if (enterExitView != null && enterExitView instanceof TextView) {
            TextView enterExit = (TextView) enterExitView;
            // The same listener handles both labels; the text reflects the login state at the time
            // of the last rebuild.
            enterExit.setText(getApp().hasLoggedUser() ? R.string.left_drawer_exit : R.string.left_drawer_enter);
            enterExit.setOnClickListener(new MainEnterExitClickListener(this));
        }

        View configView = findViewById(R.id.left_drawer_config);

        if (configView != null && configView instanceof TextView) {
            TextView config = (TextView) configView;
            // The settings entry is hidden for visitors.
            config.setVisibility(getApp().hasLoggedUser() ? View.VISIBLE : View.GONE);
            config.setOnClickListener(new MainConfigClickListener(this));
        }

        View headerView = findViewById(R.id.navigationHeader);

        if (headerView != null && headerView instanceof RelativeLayout) {
            ((RelativeLayout) headerView).setOnClickListener(new MainProfileClickListener(this));
        }
    }

    /**
     * Not cancelable, so only the two buttons close it; confirming runs MainLogoutDialogCallback.
     */
    void showLogoutConfirmation() {
        new SafeMaterialDialogBuilder(this)
                .cancelable(false)
                .backgroundColor(ContextCompat.getColor(this, R.color.white))
                .title(getResources().getString(R.string.left_drawer_logout_dialog_confirmation))
                .content(getString(R.string.left_drawer_logout_dialog_message))
                .negativeText(getString(R.string.left_drawer_logout_dialoc_cancel))
                .positiveText(getResources().getString(R.string.left_drawer_logout_dialog_confirm))
                .onPositive(new MainLogoutDialogCallback(this))
                .show();
    }

    /**
     * A null name keeps the current username text. The name is capitalized word by word, and the
     * thumbnail is drawn inside a CircleDrawable.
     */
    public void updateHeader(String userName, String userEmail, Bitmap thumbnail) {
        ImageView imgView = (ImageView) findViewById(R.id.imgAvatar);

        if (userName != null) {
            ((TextView) findViewById(R.id.txtUsername)).setText(TextFormatter.capitalizeWords(userName));
        }

        imgView.setImageDrawable(new CircleDrawable(thumbnail));
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(leftDrawer);
        }
    }

    /**
     * Items are created for both login states, and only the relevant ones are added in display
     * order. Logged users get home, previous orders, evaluation and talk with us; visitors get
     * home, terms and talk with us. The header's second line is also set to a see-account text or
     * a login prompt.
     */
    public List<DrawerItem> buildMenuItems() {

        DrawerItem home = new DrawerItem("key_menu_home", R.string.left_drawer_home, R.drawable.selector_ic_drawer_home);
        DrawerItem changeAddress = new DrawerItem("key_menu_change_address", R.string.left_drawer_change_address_not_logged, R.drawable.selector_ic_drawer_my_addresses);
        DrawerItem previousOrders = new DrawerItem("key_menu_previous_orders", R.string.left_drawer_previous_orders, R.drawable.selector_ic_drawer_previous);
        DrawerItem talkWithUs = new DrawerItem("key_menu_talk_with_us", R.string.left_drawer_talk_with_us, R.drawable.selector_ic_drawer_talkus);
        DrawerItem orderEvaluation = new DrawerItem("key_menu_orders_evaluation", R.string.left_drawer_orders_evaluation, R.drawable.selector_ic_drawer_evaluation);
        DrawerItem termsAndConditions = new DrawerItem("key_menu_terms_and_conditions", R.string.left_drawer_terms_and_conditions, R.drawable.selector_ic_drawer_terms);

        List<DrawerItem> menuItems = new ArrayList<>();

        if (getApp().hasLoggedUser()) {
            menuItems.add(home);
            menuItems.add(previousOrders);
            menuItems.add(orderEvaluation);
            menuItems.add(talkWithUs);

            TextView userEmail = (TextView) findViewById(R.id.txtUserEmail);
            userEmail.setText(R.string.left_drawer_profile_see_account);
        }
        else {
            menuItems.add(home);
            menuItems.add(termsAndConditions);
            menuItems.add(talkWithUs);

            TextView userEmail = (TextView) findViewById(R.id.txtUserEmail);
            userEmail.setText(R.string.home_login);
        }

        return menuItems;
    }

    @Override
    public void onBackPressed() {
        // Back first closes a drawer open on either side; normal back handling runs only when both
        // are closed.
        if (drawerLayout != null && (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END))) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle consume a press on the home or hamburger button before the default
        // handling sees it.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (drawerToggle != null) {
            // Synced after state restore so the indicator matches whether the drawer is actually
            // open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPushReceiver();
        resumed = true;
        AnalyticsTracker.trackOnResume(this);
        // Facebook app events are activated here and deactivated in onPause, bracketing the
        // foreground period.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterPushReceiver();
        resumed = false;
        webClient = null;
        AnalyticsTracker.trackOnPause(this);
        AppEventsLogger.deactivateApp(this);
        // Hides the keyboard of the focused view so it does not stay open over the next screen.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.trackOnStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window does not outlive its activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        //controle para desativar localytics
        if (this instanceof MainPrimeActivity)
            AnalyticsTracker.trackAppClose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is a login result: on success the cached client gets the new account and
        // the menu is rebuilt for the new login state. Request code 4 returns a chosen address in
        // the address extra, and AddressStore saves it with the flag set to true.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (webClient != null) {
                    webClient.setAccount(getApp().getLoggedUser());
                }

                //Atualiza menu lateral de acordo com usuário logado ou não
                setupNavigationMenu();
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                Address selectedAddress = (Address) data.getSerializableExtra("address");
                AddressStore.getInstance().saveAddress(selectedAddress, true);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (getApp().getFlag() != null)
            outState.putBoolean("versionOk", getApp().getFlag());

        // Saved even when null; onCreate ignores a null account on restore.
        outState.putSerializable("account", getApp().getLoggedUser());
    }

    /**
     * Obtém a foto de perfil do usuário logado através do facebook
     * e atualiza o cabeçalho no menu lateral.
     */
    public void loadProfileHeader() {
        if (getApp().hasLoggedUser()) {
            Account settingsAccount = getApp().loadUserFromPrefs();
            Account loggedAccount = getApp().getLoggedUser();
            String userEmail = null;
            String userName = null;
            String userFacebookId = null;


            // The in-memory account is used only when its email, name and Facebook id are all set.
            // Otherwise all three come from the account stored in preferences.
            if (loggedAccount != null && loggedAccount.getEmail() != null && loggedAccount.getName() != null && loggedAccount.getFacebookId() != null) {
                userEmail = loggedAccount.getEmail();
                userName = loggedAccount.getName();
                userFacebookId = loggedAccount.getFacebookId();
            } else {
                //fez a migracao antigos preferences
                userEmail = settingsAccount.getEmail();
                userName = settingsAccount.getName();
                userFacebookId = settingsAccount.getFacebookId();
            }

            // Atualiza Header do Menu Lateral
            userEmail = (userEmail != null && !userEmail.isEmpty() ? userEmail.toLowerCase() : userEmail);
            // Keeps only the first word, for example "Maria Silva" becomes "Maria"; a name without
            // a space is kept whole.
            userName = (userName != null && userName.contains(" ") ? userName.substring(0, userName.indexOf(" ")) : userName);

            // The default thumbnail is shown first; when a Facebook id exists, the picture is
            // loaded into the same view at size 240 and replaces it.
            Bitmap thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_user);
            updateHeader(userName, userEmail, thumbnail);

            // Carrega a foto de perfil do cliente
            if (userFacebookId != null) {
                ImageView imgAvatar = (ImageView) findViewById(R.id.imgAvatar);
                ImageUtils.loadFacebookPicture(userFacebookId, imgAvatar, 240);
            }
        } else {
            // Visitors get fixed visitor texts and the default thumbnail.
            updateHeader(getString(R.string.left_drawer_profile_visitor_name),
                    getString(R.string.left_drawer_profile_visitor_email),
                    BitmapFactory.decodeResource(getResources(), R.drawable.thumb_user));
        }
    }

    /**
     * Retorna a instancia do App
     * @return DiskCookApplication
     */
    public DiskCookApplication getApp() {
        return (DiskCookApplication) getApplication();
    }

    /**
     * Lazy and cached until onPause. For a logged user it falls back to the preferences account
     * when the in-memory account is missing or has no email.
     */
    public LoginWebService getWebClient() {
        if (webClient == null) {
            webClient = new LoginWebService(this);

            if (getApp().hasLoggedUser()) {
                Account account = DiskCookApplication.getInstance().getLoggedUser();

                if ((account != null && account.getEmail() == null) || account == null) {
                    account = DiskCookApplication.getInstance().loadUserFromPrefs();
                }

                webClient.setAccount(account);
            }
        }

        return webClient;
    }

    public void setWebClient(LoginWebService webClient) {
        this.webClient = webClient;
    }

    public void showLoading() {
        showLoadingMessage(null);
    }

    /**
     * Does nothing while the activity is finishing. One dialog is reused; it is not cancelable,
     * and a null message uses the default waiting text. Showing only when not already visible lets
     * repeated calls just replace the text.
     */
    public void showLoadingMessage(String message) {
        if (!isActivityAlive()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setCancelable(false);
        if (message == null) {
            progressDialog.setMessage(getString(R.string.base_loading_wait));
        } else {
            progressDialog.setMessage(message);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoadingText(String... params) {
        // Only the first argument is used.
        setLoadingMessage(params[0]);
    }

    public void setLoadingMessage(String message) {
        // Does nothing until showLoadingMessage has created the dialog.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Any exception from dismiss is printed and swallowed, so hideLoading never throws.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped while finishing. The retry callback re-executes the given request.
     */
    public void showRetryDialog(String title, String message, ServiceRequest request) {
        if (isFinishing()) {
            return;
        }
        MaterialDialog dialog = new SafeMaterialDialogBuilder(this)
                .title(title)
                .content(message)
                .negativeText(R.string.cancel)
                .onPositive(new RetryDialogCallback(this, request))
                .show();
        if (request != null) {
            // The positive button gets its repeat label only when a request exists; otherwise the
            // dialog shows just the cancel button.
            dialog.setActionButton(DialogAction.POSITIVE, getResources().getString(R.string.dialog_button_repeat));
        }
    }

    /**
     * The font file name comes from a string resource, and a blank name leaves the default
     * typeface. A Typeface is created from assets on every call.
     */
    public static void applyCustomTypeface(TextView textView) {
        Context context = DiskCookApplication.getAppContext();

        String customTypeface = context.getString(R.string.custom_typeface);

        if (!customTypeface.trim().isEmpty()) {
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), customTypeface);
            textView.setTypeface(custom_font);
        }
    }

    /**
     * Reads the Toolbar's private mTitleTextView field by reflection. If the field does not exist
     * or the title view has not been created yet, the exception is swallowed and the title keeps
     * its default font.
     */
    private void applyToolbarTypeface(Toolbar toolbar) {
        try {
            Class<?> toolbarClass = toolbar.getClass();
            Field titleTextViewField = toolbarClass.getDeclaredField("mTitleTextView");
            titleTextViewField.setAccessible(true);
            TextView titleTextView = (TextView) titleTextViewField.get(toolbar);
            applyCustomTypeface(titleTextView);
        } catch (Exception ignored) {
        }
    }

    public boolean isActivityAlive() {
        // True while the reference still points to this activity and it is not finishing.
        return activityRef.get() != null && !activityRef.get().isFinishing();
    }
}

/*
 * Base screen that signs a user in with Facebook or with an Account Kit phone login and then logs
 * into the app's server. On the Facebook path, loginCallback checks the email permission,
 * requestFacebookProfile fetches email and name, and loginWithFacebook sends them to the server,
 * whose reply reaches handleLoginResponse. On the phone path, startAccountKitLogin opens Account
 * Kit under request 15, onActivityResult fetches the account, and loginWithAccountKit sends phone
 * and token to the server, whose reply goes to AccountCheckCallback. Callbacks fill userEmail,
 * userName, phoneNumber and facebookLogin, and later steps of the same path read them.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.request.ServiceRequest;
import com.miretec.webservice.util.ResponseParser;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Base for login screens that offer Facebook login and Account Kit phone login. Subclasses supply
 * showRegistration, which runs when the server does not know a Facebook user.
 */
public abstract class FacebookLoginActivity extends BaseActivity {
    static final String TAG = FacebookLoginActivity.class.getSimpleName();
    /**
     * FacebookLoginCallback requires index 1, "email", to be granted before it continues.
     */
    static final String[] READ_PERMISSIONS = new String[]{"public_profile", "email"};

    private CallbackManager callbackManager;
    protected LoginButton facebookLoginButton;

    /**
     * FacebookProfileCallback sets userEmail and userName, and handleLoginResponse copies them
     * into a provisional account.
     */
    String userEmail;
    String userName;
    /**
     * AccountKitPhoneCallback sets this, and AccountCheckCallback splits it into area code and
     * number.
     */
    PhoneNumber phoneNumber;
    /**
     * FacebookLoginResponseCallback sets this to true just before handleLoginResponse, where it
     * decides whether an unknown user is sent to registration or logged out.
     */
    Boolean facebookLogin = false;

    /**
     * Registered on the login button in setupViews, together with callbackManager.
     */
    private FacebookCallback loginCallback = new FacebookLoginCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before setupViews registers the button and before any result
        // reaches onActivityResult.
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through the callback manager so that the login button's result reaches
        // loginCallback, whatever the request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // 5: registration, 15: Account Kit login, 16: e-mail confirmation
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // Registration succeeded: the screen closes with RESULT_OK and firstLogin set to
                // true.
                Intent intent = new Intent();
                intent.putExtra("firstLogin", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // Registration cancelled: the Facebook session is closed and the provisional
                // logged user set before registration is cleared.
                LoginManager.getInstance().logOut();
                getApp().setLoggedUser(null);
            }
        } else if (requestCode == 15) {
            // Expects data to carry the Account Kit result under this key.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            // Only an error-free result that was not cancelled goes on; its token is kept for the
            // server login while the account is fetched asynchronously.
            if (loginResult.getError() == null) {
                if (loginResult.wasCancelled()) {
                    AnalyticsTracker.trackAccountKitLoginCancel();
                } else {
                    AccessToken accessToken = loginResult.getAccessToken();
                    AccountKit.getCurrentAccount(new AccountKitPhoneCallback(this, accessToken));
                }
            }
        } else if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                // E-mail confirmation succeeded: the screen closes with RESULT_OK and no extras,
                // unlike the registration result.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Opens Account Kit phone verification, which returns an access token; the result comes back
     * to onActivityResult under request code 15.
     */
    public void startAccountKitLogin() {
        Intent loginIntent = new Intent(FacebookLoginActivity.this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setTheme(R.style.LoginThemeIfood);
        // Account Kit reads its configuration from this extra key.
        loginIntent.putExtra("com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION", configurationBuilder.build());
        startActivityForResult(loginIntent, 15);
    }


    /**
     * Needs callbackManager, so call it after onCreate and after setting a layout that contains
     * login_facebook_button.
     */
    protected void setupViews() {
        facebookLoginButton = (LoginButton) findViewById(R.id.login_facebook_button);
        // Uses the native Facebook app when it is present and falls back to the web dialog.
        facebookLoginButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        facebookLoginButton.setReadPermissions(Arrays.asList(READ_PERMISSIONS));
        facebookLoginButton.registerCallback(callbackManager, loginCallback);
        facebookLoginButton.setOnTouchListener(new FacebookButtonTouchListener(this));
    }

    /**
     * Both listeners are added before execute: the first drives loading and retry, and the second
     * chooses between e-mail confirmation and registration.
     */
    public void loginWithAccountKit(String phone, String token) {
        ServiceRequest request = getWebClient().loginWithPhone(phone, br.com.solvovia.diskcook.login.LoginType.LOGIN_ACCOUNTKIT_PHONE.name(), token);
        request.addListener(new AccountKitLoginRequestCallback(this, request));
        request.addListener(new AccountCheckCallback(this));
        request.execute();
    }

    /**
     * Success needs code "00" and a non-null "account" in the data. The parsed account is saved to
     * preferences and set as the logged user before finishLogin closes the screen. Any other
     * non-null reply on a Facebook login opens registration with a provisional account; otherwise
     * the user is logged out.
     */
    protected void handleLoginResponse(JSONResponse response) {
        if (response != null) {
            if (response.getCode().equals("00") && response.getData() != null && !response.getData().isEmpty() && response.getData().get("account") != null) {
                AnalyticsTracker.trackEmailLoginSuccess();

                Account account = ResponseParser.getObject("account", Account.class, response.getData());

                getApp().saveUserToPrefs(account);
                getApp().setLoggedUser(account);
                finishLogin();
            } else {
                if (facebookLogin) {
                    AnalyticsTracker.trackFacebookLoginSuccess();

                    Account account = new Account();
                    account.setName(userName);
                    account.setEmail(userEmail);
                    // The random password fills the provisional account until registration
                    // completes it.
                    account.setPassword(randomPassword());

                    getApp().setLoggedUser(account);
                    showRegistration();
                } else {
                    getApp().logout(FacebookLoginActivity.this);
                }
            }
        } else {
            // A null response also logs the user out.
            getApp().logout(this);
        }
    }

    /**
     * Same scheme as in AccountCheckCallback: 16 random bytes written as 32 hex characters.
     */
    private static String randomPassword() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void finishLogin() {
        DiskCookApplication app = (DiskCookApplication) getApplication();
        // The logged user is reloaded from preferences, so the account in use is the one that
        // saveUserToPrefs just wrote.
        Account account = app.loadUserFromPrefs();
        app.setLoggedUser(account);

        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Asks the Graph API for id, email and name; FacebookProfileCallback receives the answer and
     * continues with loginWithFacebook.
     */
    void requestFacebookProfile(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this, loginResult));

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, email, name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    void loginWithFacebook(final String email, final String token) {
        // Sends the e-mail with a null password and the Facebook token; the first listener handles
        // loading, and the second passes the reply to handleLoginResponse.
        ServiceRequest request = getWebClient().login(email, null, br.com.solvovia.diskcook.login.LoginType.LOGIN_FACEBOOK.name(), token);
        request.addListener(new FacebookLoginRequestCallback(this));
        request.addListener(new FacebookLoginResponseCallback(this));
        request.execute();
    }

    protected abstract void showRegistration();
}

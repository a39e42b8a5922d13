/*
 * Logs an account in against the web service, either with e-mail and password or through a
 * Facebook profile, and stores the result as the app's saved and logged user. Each request gets
 * callback objects that share this manager's package fields and end in handleLoginResponse or
 * onLoginFailed. The listener's onLoginComplete is called on success and after failure cleanup
 * alike. context must be a BaseActivity, since each step casts it.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.parser.JsonDataParser;
import com.miretec.webservice.request.ServiceRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LoginManager2
{

    private SharedPreferences preferences;
    private Account account;
    private LoginListener listener;
    Context context;
    String email;
    String name;
    /**
     * Set to true only by FacebookLoginCallback; then a non-success response builds a local
     * account from email and name instead of failing.
     */
    boolean createAccountOnFailure;

    public LoginManager2(Account account1, SharedPreferences sharedpreferences, Context context1, LoginListener loginlistener)
    {
        createAccountOnFailure = false;
        account = account1;
        preferences = sharedpreferences;
        context = context1;
        listener = loginlistener;
    }

    /**
     * Saved user data is cleared and the user logged out before the listener is notified, so the
     * listener sees the logged-out state.
     */
    final void onLoginFailed()
    {
        ((BaseActivity)context).getApp().clearUserPrefs(preferences);
        ((BaseActivity)context).getApp().logout((BaseActivity)context);
        listener.onLoginComplete();
    }

    public void login()
    {
        // The device's ANDROID_ID goes in the last argument for this e-mail login.
        ServiceRequest request = ((BaseActivity)context).getWebClient().login(account.getEmail(), account.getPassword(), "LOGIN", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        request.setErrorListener(new LoginCallback(this));
        request.setResponseListener(new LoginResponseCallback(this));
        request.execute();
    }

    public void loginWithFacebook(LoginResult loginresult)
    {
        GraphRequest graphrequest = GraphRequest.newMeRequest(loginresult.getAccessToken(), new FacebookMeCallback(this, loginresult));
        Bundle bundle = new Bundle();
        // Requests the id, email and name fields; FacebookMeCallback reads email and name from the
        // reply.
        bundle.putString("fields", "id, email, name");
        graphrequest.setParameters(bundle);
        graphrequest.executeAsync();
    }

    protected void handleLoginResponse(JSONResponse jsonresponse)
    {
        ((BaseActivity)context).getApp().clearUserPrefs(preferences);
        if (jsonresponse != null)
        {
            // Success needs code "00" and a non-null "account" entry in non-empty data; anything
            // else goes to the fallback or to failure.
            if (jsonresponse.getCode().equals("00") && jsonresponse.getData() != null && !jsonresponse.getData().isEmpty() && jsonresponse.getData().get("account") != null)
            {
                Account account1 = JsonDataParser.parse("account", Account.class, jsonresponse.getData());
                ((BaseActivity)context).getApp().saveUserToPrefs(account1);
                ((BaseActivity)context).getApp().setLoggedUser(account1);
                account = account1;
                listener.onLoginComplete();
            } else
            if (createAccountOnFailure)
            {
                Account account2 = new Account();
                account2.setName(name);
                account2.setEmail(email);
                try
                {
                    account2.setPassword(MessageDigest.getInstance("MD5").toString());
                }
                catch (NoSuchAlgorithmException nosuchalgorithmexception)
                {
                    nosuchalgorithmexception.printStackTrace();
                    onLoginFailed();
                }
                ((BaseActivity)context).getApp().saveUserToPrefs(account2);
                ((BaseActivity)context).getApp().setLoggedUser(account2);
                listener.onLoginComplete();
            } else
            {
                onLoginFailed();
            }
        } else
        {
            onLoginFailed();
        }
    }

    final void authenticateFacebook(String s, String s1)
    {
        // Sends a null password and puts the Facebook access token where login() puts the device
        // id.
        ServiceRequest request = ((BaseActivity)context).getWebClient().login(s, null, "LOGIN_FACEBOOK", s1);
        request.setResponseListener(new FacebookLoginCallback(this));
        request.execute();
    }
}

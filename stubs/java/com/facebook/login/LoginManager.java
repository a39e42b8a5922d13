package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;

/**
 * Stand-in for the Facebook login manager. A login succeeds only for the identity a test or try hands in
 * through setIdentity (all asked permissions granted); with none, it is cancelled. The answer goes, on the
 * main thread, to the callback registered last.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static String id, name, email;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Hands in the Facebook user that logs in (null id: nobody, logins are cancelled); email may be null. */
    public static void setIdentity(String userId, String userName, String userEmail) {
        id = userId;
        name = userName;
        email = userEmail;
    }

    /** The Graph "me" object for a current token of the handed-in identity, else null. */
    public static JSONObject me(AccessToken token) {
        if (id == null || token == null || token != AccessToken.getCurrentAccessToken() || !id.equals(token.userId)) {
            return null;
        }
        try {
            JSONObject me = new JSONObject().put("id", id).put("name", name);
            return email == null ? me : me.put("email", email);
        } catch (JSONException e) {
            return null;
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final AccessToken token = id == null ? null
                : new AccessToken("facebook-token-" + id, id, new HashSet<String>(permissions), new HashSet<String>());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (callback == null) {
                    return;
                }
                if (token == null) {
                    callback.onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

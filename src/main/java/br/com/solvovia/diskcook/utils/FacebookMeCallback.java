/*
 * Receives the Graph "me" profile requested by loginWithFacebook. It stores the e-mail and name on
 * the manager, then passes the e-mail and the Facebook access token to authenticateFacebook;
 * otherwise it reports a failed login.
 */
package br.com.solvovia.diskcook.utils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

/**
 * Receives the Facebook profile and continues the login with its e-mail.
 */
class FacebookMeCallback
    implements GraphRequest.GraphJSONObjectCallback
{

    final LoginManager2 loginManager;
    final LoginResult loginResult;

    FacebookMeCallback(LoginManager2 loginmanager2, LoginResult loginresult)
    {
        loginManager = loginmanager2;
        loginResult = loginresult;
    }

    @Override
    public void onCompleted(JSONObject jsonobject, GraphResponse graphresponse)
    {
        // A null profile, an empty e-mail or any exception thrown in the try each lead to a single
        // onLoginFailed call.
        if (jsonobject != null)
        {
            try
            {
                // getString throws JSONException when the key is missing, so a profile without
                // "email" or "name" fails through the catch below.
                String s = jsonobject.getString("email");
                if (s != null && !s.isEmpty())
                {
                    loginManager.email = s;
                } else
                {
                    loginManager.onLoginFailed();
                    return;
                }
                if (jsonobject.getString("name") != null)
                {
                    loginManager.name = jsonobject.getString("name");
                }
                // Runs only after email and name are stored, because the fallback account in
                // handleLoginResponse is built from them.
                loginManager.authenticateFacebook(s, loginResult.getAccessToken().getToken());
            }
            catch (Exception exception)
            {
                loginManager.onLoginFailed();
            }
            return;
        } else
        {
            loginManager.onLoginFailed();
            return;
        }
    }
}

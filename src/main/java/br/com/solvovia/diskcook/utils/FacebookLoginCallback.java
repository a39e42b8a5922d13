/*
 * Response listener for the request from authenticateFacebook: it records the Facebook login type
 * on the activity's web client, turns on the create-account fallback, then hands the response to
 * handleLoginResponse.
 */
package br.com.solvovia.diskcook.utils;

import br.com.solvovia.diskcook.login.LoginType;
import br.com.solvovia.diskcook.presentation.BaseActivity;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Handles the server response to the Facebook login request.
 */
class FacebookLoginCallback extends ResponseListener
{

    final LoginManager2 loginManager;

    FacebookLoginCallback(LoginManager2 loginmanager2)
    {
        loginManager = loginmanager2;
    }

    @Override
    public void onResponse(JSONResponse jsonresponse)
    {
        ((BaseActivity)loginManager.context).getWebClient().setLoginType(LoginType.LOGIN_FACEBOOK.name());
        // Has to be set before handleLoginResponse, which reads it when the response is not a
        // success.
        loginManager.createAccountOnFailure = true;
        loginManager.handleLoginResponse(jsonresponse);
    }
}

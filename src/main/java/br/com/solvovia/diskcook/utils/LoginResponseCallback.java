/*
 * Response listener for the e-mail login request that passes every response, null included, to
 * handleLoginResponse, which chooses between success, fallback and failure.
 */
package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class LoginResponseCallback extends ResponseListener
{

    final LoginManager2 loginManager;

    LoginResponseCallback(LoginManager2 loginmanager2)
    {
        loginManager = loginmanager2;
    }

    @Override
    public void onResponse(JSONResponse jsonresponse)
    {
        loginManager.handleLoginResponse(jsonresponse);
    }
}

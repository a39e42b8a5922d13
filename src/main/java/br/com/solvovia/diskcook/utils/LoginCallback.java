/*
 * Error listener for the e-mail login request. Only onError acts, turning it into onLoginFailed;
 * error responses, no-connection events and messages are ignored here.
 */
package br.com.solvovia.diskcook.utils;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestErrorListener;

class LoginCallback extends RequestErrorListener
{

    final LoginManager2 loginManager;

    LoginCallback(LoginManager2 loginmanager2)
    {
        loginManager = loginmanager2;
    }

    @Override
    public void onError(String s, String s1)
    {
        loginManager.onLoginFailed();
    }

    @Override
    public void onErrorResponse(JSONResponse jsonresponse)
    {
    }

    @Override
    public void onNoConnection()
    {
    }

    @Override
    public void onMessages(String... as)
    {
    }
}

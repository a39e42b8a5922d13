/*
 * Completes a login from a web response. Code "00" with an account in the data logs the user in,
 * records a success event and closes the activity with RESULT_OK. Any other response, or a missing
 * one, records only a failure event.
 */
package br.com.solvovia.diskcook.presentation;

import android.app.Activity;

import br.com.solvovia.diskcook.login.LoginType;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.miretec.webservice.client.ResponseListener;
import com.miretec.webservice.json.JsonParser;
import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;

class EmailLoginResponseCallback extends ResponseListener
{

    final EmailConfirmationActivity activity;

    EmailLoginResponseCallback(EmailConfirmationActivity emailconfirmationactivity)
    {
        super();
        activity = emailconfirmationactivity;
    }

    @Override
    public void onResponse(JSONResponse jsonresponse)
    {
        if(jsonresponse != null && jsonresponse.getCode().equals("00"))
        {
            Account account = JsonParser.parse("account", Account.class, jsonresponse.getData());
            AnalyticsTracker.trackAccountKitLoginSuccess();
            // The account is saved to prefs and also set as the logged user, so both hold the same
            // parsed account.
            activity.getApp().saveUserToPrefs(account);
            activity.getApp().setLoggedUser(account);
            activity.getWebClient().setLoginType(LoginType.LOGIN_ACCOUNTKIT_PHONE.name());
            // setResult comes before finish so the caller receives RESULT_OK; a result set after
            // finish would not reach it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else{
            AnalyticsTracker.trackAccountKitLoginFailure();
        }
    }
}

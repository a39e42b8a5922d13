package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKitLoginResult;

/**
 * Stand-in for the Account Kit login screen: no phone verification UI; it signs in the identity handed to
 * AccountKit.setIdentity (RESULT_OK) or returns a cancelled result, then finishes.
 */
public class AccountKitActivity extends Activity {
    public enum ResponseType {
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccessToken token = AccountKit.logIn();
        setResult(token == null ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra("account_kit_log_in_result", new AccountKitLoginResult(token)));
        finish();
    }
}

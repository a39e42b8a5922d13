package com.facebook.accountkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Account Kit (phone sign-in). A phone login succeeds only for the number a test or try hands in
 * through setIdentity; with none, the login is cancelled.
 */
public final class AccountKit {
    private static String identityPhone;
    private static AccessToken current;

    public static void initialize(Context context) {
    }

    /** Hands in the phone number (area code + number, e.g. "11987654321") that verifies; null: nobody. */
    public static void setIdentity(String phoneNumber) {
        identityPhone = phoneNumber;
        current = null;
    }

    /** Called by the login screen stand-in: signs the handed-in identity in, or returns null (cancelled). */
    public static AccessToken logIn() {
        current = identityPhone == null ? null : new AccessToken("accountkit-token-" + identityPhone);
        return current;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final AccessToken token = current;
        final String phone = identityPhone;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (token == null || phone == null) {
                    callback.onError(new AccountKitError());
                } else {
                    callback.onSuccess(new Account(new PhoneNumber(phone)));
                }
            }
        });
    }
}

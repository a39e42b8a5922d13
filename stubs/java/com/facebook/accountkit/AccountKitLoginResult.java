package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Account Kit login result that its login screen returns (extra "account_kit_log_in_result"). */
public final class AccountKitLoginResult implements Parcelable {
    private final AccessToken accessToken;

    public AccountKitLoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Always null in this stub, unlike Account Kit, which returns the login's error when it
     * failed.
     */
    public AccountKitError getError() {
        return null;
    }

    public boolean wasCancelled() {
        return accessToken == null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accessToken == null ? null : accessToken.getToken());
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String token = in.readString();
            return new AccountKitLoginResult(token == null ? null : new AccessToken(token));
        }

        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}

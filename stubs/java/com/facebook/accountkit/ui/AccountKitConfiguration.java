package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the Account Kit login configuration handed to its login screen. */
public final class AccountKitConfiguration implements Parcelable {
    public final LoginType loginType;
    public final AccountKitActivity.ResponseType responseType;
    public final int theme;

    AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType, int theme) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.theme = theme;
    }

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private int theme;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, theme);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only the login type, response type and theme are written here, whereas the real Account Kit
     * configuration also parcels further options, such as the default country code and the initial
     * phone number.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(loginType.name());
        out.writeString(responseType.name());
        out.writeInt(theme);
    }

    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(LoginType.valueOf(in.readString()),
                    AccountKitActivity.ResponseType.valueOf(in.readString()), in.readInt());
        }

        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };
}

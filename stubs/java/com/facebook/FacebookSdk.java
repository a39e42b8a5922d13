package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK entry point: initialising only reports done. */
public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }
}

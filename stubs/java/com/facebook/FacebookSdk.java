package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK entry point: initialising only records the context and reports done. */
public final class FacebookSdk {
    public static Context context;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        FacebookSdk.context = context;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}

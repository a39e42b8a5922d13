package com.localytics.android;

import android.graphics.Bitmap;

/** Stand-in for Localytics' push notification options. */
public final class PushNotificationOptions {

    public static class Builder {

        public Builder setSmallIcon(int icon) {
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            return this;
        }

        /**
         * Built options here lack the set icons.
         */
        public PushNotificationOptions build() {
            return new PushNotificationOptions();
        }
    }
}

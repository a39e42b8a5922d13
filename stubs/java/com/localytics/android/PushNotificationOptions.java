package com.localytics.android;

import android.graphics.Bitmap;

/** Stand-in for Localytics' push notification options. */
public final class PushNotificationOptions {
    public final int smallIcon;
    public final Bitmap largeIcon;

    PushNotificationOptions(int smallIcon, Bitmap largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }

    public static class Builder {
        private int smallIcon;
        private Bitmap largeIcon;

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        public PushNotificationOptions build() {
            return new PushNotificationOptions(smallIcon, largeIcon);
        }
    }
}

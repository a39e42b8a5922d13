package com.localytics.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the Localytics analytics SDK: records the events it is tagged with. */
public final class Localytics {
    public static final List<String> events = new ArrayList<String>();

    public static void setLoggingEnabled(boolean enabled) {
    }

    public static void setPushDisabled(boolean disabled) {
    }

    public static void setPushNotificationOptions(PushNotificationOptions options) {
    }

    public static void registerPush(String projectId) {
    }

    public static void setProfileAttribute(String name, String value) {
    }

    public static void setCustomerFirstName(String name) {
    }

    public static void setCustomerEmail(String email) {
    }

    public static void setCustomerId(String id) {
    }

    public static void openSession() {
    }

    public static void tagScreen(String screen) {
    }

    public static void tagEvent(String event) {
        tagEvent(event, null);
    }

    /**
     * Only the event name is kept; attributes are dropped, where Localytics records them with the
     * event.
     */
    public static void tagEvent(String event, Map<String, String> attributes) {
        events.add(event);
    }

    public static void upload() {
    }
}

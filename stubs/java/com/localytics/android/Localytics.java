package com.localytics.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Localytics analytics SDK: records what it is given. */
public final class Localytics {
    public static boolean loggingEnabled, pushDisabled;
    public static PushNotificationOptions pushOptions;
    public static String pushProjectId, customerFirstName, customerEmail, customerId;
    public static final Map<String, String> profile = new HashMap<String, String>();
    public static final List<String> events = new ArrayList<String>();
    public static final List<Map<String, String>> eventAttributes = new ArrayList<Map<String, String>>();
    public static final List<String> screens = new ArrayList<String>();
    public static int sessions, uploads;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setPushDisabled(boolean disabled) {
        pushDisabled = disabled;
    }

    public static void setPushNotificationOptions(PushNotificationOptions options) {
        pushOptions = options;
    }

    public static void registerPush(String projectId) {
        pushProjectId = projectId;
    }

    public static void setProfileAttribute(String name, String value) {
        profile.put(name, value);
    }

    public static void setCustomerFirstName(String name) {
        customerFirstName = name;
    }

    public static void setCustomerEmail(String email) {
        customerEmail = email;
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static void openSession() {
        sessions++;
    }

    public static void tagScreen(String screen) {
        screens.add(screen);
    }

    public static void tagEvent(String event) {
        tagEvent(event, null);
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
        events.add(event);
        eventAttributes.add(attributes);
    }

    public static void upload() {
        uploads++;
    }
}

package com.facebook;

import java.util.Set;

/** Stand-in for the Facebook access token; the login stand-in sets the current one. */
public final class AccessToken {
    private static AccessToken current;

    private final String token;
    public final String userId;
    private final Set<String> permissions;
    private final Set<String> declinedPermissions;

    public AccessToken(String token, String userId, Set<String> permissions, Set<String> declinedPermissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public static int refreshes;

    /** No Facebook server here: the current token stays as it is; the request is counted. */
    public static void refreshCurrentAccessTokenAsync() {
        refreshes++;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }
}

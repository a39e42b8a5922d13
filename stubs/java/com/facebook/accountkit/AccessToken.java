package com.facebook.accountkit;

/** Stand-in for an Account Kit access token. */
public final class AccessToken {
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

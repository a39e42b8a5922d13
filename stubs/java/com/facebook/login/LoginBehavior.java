package com.facebook.login;

/** Stand-in for the Facebook login behaviour enum. */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}

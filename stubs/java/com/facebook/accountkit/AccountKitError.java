package com.facebook.accountkit;

/** Stand-in for an Account Kit error. */
public final class AccountKitError {
    public final String message;

    AccountKitError(String message) {
        this.message = message;
    }
}

package com.facebook.accountkit;

/** Stand-in for an Account Kit error. */
public final class AccountKitError {
}

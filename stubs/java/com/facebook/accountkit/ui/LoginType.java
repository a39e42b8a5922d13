package com.facebook.accountkit.ui;

/** Stand-in for the Account Kit login type. */
public enum LoginType {
    PHONE
}

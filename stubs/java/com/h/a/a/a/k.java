package com.h.a.a.a;

/** Stand-in for the payment risk SDK's source enum. */
public enum k {
    PAYPAL
}

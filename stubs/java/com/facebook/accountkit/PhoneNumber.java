package com.facebook.accountkit;

/** Stand-in for an Account Kit phone number (national part: area code + number). */
public final class PhoneNumber {
    private final String phoneNumber;

    PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}

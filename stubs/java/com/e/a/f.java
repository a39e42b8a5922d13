package com.e.a;

/** Stand-in for the directions client's route failure. */
public class f extends Exception {
    public f(String message) {
        super(message);
    }
}

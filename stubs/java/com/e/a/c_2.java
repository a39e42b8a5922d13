package com.e.a;

/** Stand-in for the directions client's travel mode, with the mean speed the route stand-in assumes. */
public enum c_2 {
    DRIVING(30);

    final double kmPerHour;

    c_2(double kmPerHour) {
        this.kmPerHour = kmPerHour;
    }
}

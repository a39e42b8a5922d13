package com.d.a.c;

/** Stand-in for the crash reporter core: takes the user identity it is given. */
public class r {

    public void b(String email) {
    }

    public void a(String name) {
    }
}

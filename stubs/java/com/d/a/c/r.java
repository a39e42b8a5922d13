package com.d.a.c;

/** Stand-in for the crash reporter core: records the user identity it is given. */
public class r {
    public final boolean disabled;
    public String userEmail, userName;

    public r(boolean disabled) {
        this.disabled = disabled;
    }

    public void b(String email) {
        userEmail = email;
    }

    public void a(String name) {
        userName = name;
    }
}

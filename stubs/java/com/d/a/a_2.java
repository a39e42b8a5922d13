package com.d.a;

import com.d.a.c.r;

/** Stand-in for the crash reporter kit; e() is the kit started through a.a.a.a.f (null before). */
public class a_2 {
    public static a_2 started;
    public final r c;

    a_2(r core) {
        c = core;
    }

    public static a_2 e() {
        return started;
    }
}

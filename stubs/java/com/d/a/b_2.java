package com.d.a;

import com.d.a.c.r;

/** Stand-in for the crash reporter's kit builder. */
public class b_2 {
    private r core;

    public b_2 a(r core) {
        this.core = core;
        return this;
    }

    public a_2 a() {
        return new a_2(core);
    }
}

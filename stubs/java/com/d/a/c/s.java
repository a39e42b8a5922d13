package com.d.a.c;

/** Stand-in for the crash reporter's core-config builder (one flag: disabled). */
public class s {

    public s a(boolean disabled) {
        return this;
    }

    public r a() {
        return new r();
    }
}

package com.b.a;

/** Stand-in for the TV tracker's "configuration done" callback. */
public interface bt {
    void a();
}

package com.e.a;

import java.util.ArrayList;

/** Stand-in for the directions client's listener: failure, start, cancel, success (routes, index of the shortest). */
public interface j {
    void a(f failure);

    void a();

    void b();

    void a(ArrayList<e> routes, int shortestIndex);
}

package com.b.a;

import android.app.Application;

/** Stand-in for the TV-tracking SDK's Application base class, which owns the tracker. */
public class a_2 extends Application {
    private cr tvTracker;

    public cr p() {
        if (tvTracker == null) {
            tvTracker = new cr();
        }
        return tvTracker;
    }
}

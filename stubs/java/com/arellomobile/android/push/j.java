package com.arellomobile.android.push;

import java.util.Map;

/** Stand-in for the push service's tags callback. */
public interface j {
    void a(Map<String, Object> tags);

    void a(Exception error);
}

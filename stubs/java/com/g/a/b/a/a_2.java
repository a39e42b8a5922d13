package com.g.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** Stand-in for the obfuscated load-failure reason: holds Universal Image Loader's FailReason. */
public class a_2 {
    public final FailReason reason;

    public a_2(FailReason reason) {
        this.reason = reason;
    }
}

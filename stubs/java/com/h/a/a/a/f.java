package com.h.a.a.a;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/** Stand-in for the payment risk SDK: makes the pairing id that RiskManager reads. */
public class f {
    private static final f INSTANCE = new f();

    public String pairingId;

    public static f a() {
        return INSTANCE;
    }

    public String a(Context context, String appGuidSource, k source, String version, Map extra) {
        pairingId = UUID.randomUUID().toString().replace("-", "");
        return pairingId;
    }
}

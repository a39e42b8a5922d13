package com.h.a.a.a;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/** Stand-in for the payment risk SDK: records what it is given and makes the pairing id that RiskManager reads. */
public class f {
    private static final f INSTANCE = new f();

    public String appGuidSource, version, pairingId;
    public k source;
    public Map extra;

    public static f a() {
        return INSTANCE;
    }

    public String a(Context context, String appGuidSource, k source, String version, Map extra) {
        this.appGuidSource = appGuidSource;
        this.source = source;
        this.version = version;
        this.extra = extra;
        pairingId = UUID.randomUUID().toString().replace("-", "");
        return pairingId;
    }
}

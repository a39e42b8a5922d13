package com.risk.sdk.core.component;

/** Stand-in for the payment risk manager: the pairing id is the one the risk stand-in com.h.a.a.a.f made at start-up. */
public class RiskManager {
    private static final RiskManager INSTANCE = new RiskManager();

    public static RiskManager getInstance() {
        return INSTANCE;
    }

    public String getPairingId() {
        return com.h.a.a.a.f.a().pairingId;
    }
}

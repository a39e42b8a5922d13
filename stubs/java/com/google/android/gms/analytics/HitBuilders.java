package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' hit builders: each builds the parameter map of one hit. */
public class HitBuilders {

    /**
     * Unlike the Google Analytics builders, these share no common HitBuilder base, so they offer
     * no generic set(key, value) or custom dimensions.
     */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            hit.put("&ev", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class TransactionBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public TransactionBuilder() {
            hit.put("&t", "transaction");
        }

        public TransactionBuilder setTransactionId(String id) {
            hit.put("&ti", id);
            return this;
        }

        public TransactionBuilder setRevenue(double revenue) {
            hit.put("&tr", String.valueOf(revenue));
            return this;
        }

        public TransactionBuilder setCurrencyCode(String currencyCode) {
            hit.put("&cu", currencyCode);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}

/*
 * Logs an order's total value at debug level as its conversion record, and that log line is the
 * only tracking this code does.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.util.Log;

import com.miretec.webservice.model.order.Order;

/**
 * Google conversion tracking of a placed order.
 */
public class GoogleConversionTracker {

    private static final String TAG = GoogleConversionTracker.class.getSimpleName();

    public static void trackConversion(Order order) {
        // A null order logs the text "conversion null" instead of throwing.
        Log.d(TAG, "conversion " + (order != null ? order.getTotalOrderValue() : null));
    }
}

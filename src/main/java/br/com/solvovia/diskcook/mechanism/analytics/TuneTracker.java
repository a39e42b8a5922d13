/*
 * Wraps the Tune MobileAppTracker in static methods that share one tracker created by initialize
 * from two string resources. Until initialize succeeds, the tracker stays null and each method
 * logs an error instead of measuring. Order revenue is measured each time, and a "FirstOrder"
 * event is added once per stored preference flag.
 */
package br.com.solvovia.diskcook.mechanism.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.R;

import com.miretec.webservice.model.order.Order;
import com.mobileapptracker.MATEvent;
import com.mobileapptracker.MobileAppTracker;

public class TuneTracker {

    private static final String TAG = TuneTracker.class.getSimpleName();

    /**
     * Null until initialize succeeds; each method checks it before measuring.
     */
    private static MobileAppTracker tracker;

    public static void initialize(final Context context) {
        Log.d(TAG, "initialize");
        try {
            // If init throws, the error is logged and the tracker stays null, so all later calls
            // only log.
            tracker = MobileAppTracker.init(context, context.getString(R.string.mat_advertiser_id), context.getString(R.string.mat_conversion_key));
        } catch (final Exception tune) {
            Log.e(TAG, "Problem initializing tune tracking", tune);
        }
    }

    /*
     *  Registra uma order como uma revenue para o Tune
     */
    public static void trackOrderRevenue(Order order) {
        // Measures "Orders", then a "Revenue" event in BRL with the order total. When the
        // preference file named by the companyGroup resource lacks "alreadyHasOrder", it also
        // measures "FirstOrder" and stores the flag. For example, the first order of 40.0 produces
        // three events and later orders produce two. Exceptions are printed and swallowed.
        try {
            Context context = DiskCookApplication.getAppContext();
            if ((context != null) && (order != null) && (tracker != null)) {
                String companyGroup = context.getString(R.string.companyGroup);
                tracker.measureEvent("Orders");
                tracker.measureEvent(new MATEvent("Revenue").withRevenue(order.getTotalOrderValue().doubleValue()).withCurrencyCode("BRL"));

                SharedPreferences sharedPref = context.getSharedPreferences(companyGroup, Context.MODE_PRIVATE);
                // A missing key defaults to false, so the first tracked order after install takes
                // the first-order branch.
                Boolean alreadyHasOrder = sharedPref.getBoolean("alreadyHasOrder", false);

                if (!alreadyHasOrder) {
                    tracker.measureEvent(new MATEvent("FirstOrder").withRevenue(order.getTotalOrderValue().doubleValue()).withCurrencyCode("BRL"));

                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("alreadyHasOrder", true);
                    editor.commit();
                }
            } else {
                Log.e(TAG, "trackTransactionOrder: App Tracker is invalid");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Registra uma action no Tune
     */
    public static void trackEventAction(String action) {
        try {
            if (tracker != null) {
                tracker.measureEvent(action);
            } else {
                Log.e(TAG, "trackEventWithAction: App Tracker is invalid");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Registra uma tela ativa com o Tune
     */
    public static void trackActivityResumed(Activity activity) {
        // This method has no try/catch, so exceptions from the tracker reach the caller.
        if (tracker != null) {
            tracker.setReferralSources(activity);
            tracker.measureSession();
        } else {
            Log.e(TAG, "trackActivityResumed: App Tracker is invalid");
        }
    }
}

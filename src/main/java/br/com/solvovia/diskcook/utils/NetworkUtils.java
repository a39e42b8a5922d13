/*
 * Answers yes only when an active network exists and is connected, and logs every answer.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Helper class that provides static utility methods for evaluating network availability.
 *
 */
public class NetworkUtils
{

    /**
     * Set in the static block below to the class's simple name and used as the log tag.
     */
    private static final String TAG;

    private NetworkUtils()
    {
    }

    public static boolean isNetworkAvailable(Context context)
    {
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name; a null active network gives
        // false.
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean flag = networkinfo != null && networkinfo.isConnected();
        Log.d(TAG, (new StringBuilder()).append("isNetworkAvailable: ").append(flag).toString());
        return flag;
    }

    static 
    {
        TAG = NetworkUtils.class.getSimpleName();
    }
}

/*
 * Both readers use the same private preferences file; the boolean reader parses the stored string.
 */
package br.com.solvovia.diskcook.utils;

import android.content.Context;

/**
 * Reads the server configuration SplashScreen stores: every value is a string, flags are
 * "true"/"false".
 */
public class ConfigPreferences
{

    public static boolean getBooleanConfig(Context context, String key, Boolean defaultValue)
    {
        String value = getStringConfig(context, key, null);
        if (value == null)
        {
            // A missing key gives the default, with a null default read as false.
            return defaultValue != null && defaultValue;
        }
        // Any other stored text, such as "1" or "yes", reads as false.
        return value.equalsIgnoreCase("true");
    }

    public static String getStringConfig(Context context, String key, String defaultValue)
    {
        return context.getSharedPreferences("br.com.solvovia.diskcook.configurations", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}

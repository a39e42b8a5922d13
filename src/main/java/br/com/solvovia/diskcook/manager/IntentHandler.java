package br.com.solvovia.diskcook.manager;

import android.content.Intent;

/**
 * Keeps the latest intent a screen received, so views can read the flags it carried.
 */
public class IntentHandler
{

    private static Intent lastIntent;

    public static void handleIntent(Intent intent)
    {
        lastIntent = intent;
    }

    public static boolean hasFlag(String flag)
    {
        return lastIntent != null && lastIntent.getBooleanExtra(flag, false);
    }
}

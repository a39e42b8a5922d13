package br.com.solvovia.diskcook.mechanism.security;

/**
 * Stand-in for the app's native library (its start-up hook), which can't be had: none ships with the
 * code, so there is nothing to load or check.
 */
public class NativeWrapper
{
    public static void d()
    {
    }
}

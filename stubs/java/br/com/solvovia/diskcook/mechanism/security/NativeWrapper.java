package br.com.solvovia.diskcook.mechanism.security;

/**
 * Start-up hook. The app ships no native library, so there is nothing to load or check.
 */
public class NativeWrapper
{
    public static void d()
    {
    }
}

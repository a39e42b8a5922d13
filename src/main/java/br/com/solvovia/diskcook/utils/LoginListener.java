package br.com.solvovia.diskcook.utils;

/**
 * Callback used by {@link LoginManager2} to report that the login operation has finished.
 */
public interface LoginListener
{

    /**
     * Called when the login operation has been completed.
     */
    public abstract void onLoginComplete();
}

package br.com.solvovia.diskcook.presentation.dialog;

/**
 * Receives the value CouponDialog accepted.
 */
public interface ValueListener {
    void onValueEntered(String value);
}

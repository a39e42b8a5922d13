/*
 * Posted by RestaurantListPrimeCallback to hide the fragment listener's progress indicator on the
 * handler's thread.
 */
package br.com.solvovia.diskcook.presentation.fragment;

class HideProgressRunnable implements Runnable {

    final RestaurantListPrimeCallback parent;

    HideProgressRunnable(final RestaurantListPrimeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.listener.hideProgress();
    }

}

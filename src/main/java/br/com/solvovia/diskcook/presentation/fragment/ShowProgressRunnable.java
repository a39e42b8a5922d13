/*
 * Posted by RestaurantListPrimeCallback to show the fragment listener's progress indicator on the
 * handler's thread.
 */
package br.com.solvovia.diskcook.presentation.fragment;

class ShowProgressRunnable implements Runnable {

    final RestaurantListPrimeCallback parent;

    ShowProgressRunnable(final RestaurantListPrimeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.listener.showProgress();
    }

}

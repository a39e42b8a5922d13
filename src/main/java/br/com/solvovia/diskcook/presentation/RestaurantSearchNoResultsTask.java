/*
 * Runs on the UI thread to show the not-supported dialog for an address that returned no
 * restaurants.
 */
package br.com.solvovia.diskcook.presentation;

class RestaurantSearchNoResultsTask implements Runnable {

    final RestaurantSearchAddressCheckTask task;

    RestaurantSearchNoResultsTask(RestaurantSearchAddressCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.activity.showLocationNotSupportedDialog(task.callback.address);
    }

}

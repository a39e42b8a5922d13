/*
 * Runs on the UI thread to show the not-supported dialog for the address whose check failed.
 */
package br.com.solvovia.diskcook.presentation;

class RestaurantSearchErrorTask implements Runnable {

    final RestaurantSearchAddressCheckTask task;

    RestaurantSearchErrorTask(RestaurantSearchAddressCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.activity.showLocationNotSupportedDialog(task.callback.address);
    }

}

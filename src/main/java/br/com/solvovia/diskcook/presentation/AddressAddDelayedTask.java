/*
 * Each time it runs, calls updateLayout on the held address activity and touches nothing else.
 */
package br.com.solvovia.diskcook.presentation;

class AddressAddDelayedTask implements Runnable {

    final AddressAddActivity activity;

    AddressAddDelayedTask(AddressAddActivity addressaddactivity) {
        activity = addressaddactivity;
    }

    public void run() {
        activity.updateLayout();
    }
}

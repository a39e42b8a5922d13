/*
 * Runs on the UI thread when the lookup returned no location: it logs this, shows the no-address
 * dialog and then opens address selection.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

class InvalidLocationRunnable implements Runnable {
	final LocationParseTask task;

	InvalidLocationRunnable(LocationParseTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Log.e(MainPrimeActivity.TAG, "requestLocationByGPS: received invalid location");
		task.callback.activity.showNoAddressFoundDialog();
		task.callback.activity.showAddressSelection();
	}
}

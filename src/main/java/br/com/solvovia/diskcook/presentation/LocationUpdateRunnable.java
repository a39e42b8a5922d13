/*
 * Runs on the UI thread after a location was saved and updates the location-loading state with
 * whether a user is logged in.
 */
package br.com.solvovia.diskcook.presentation;

class LocationUpdateRunnable implements Runnable {
	final LocationParseTask task;

	LocationUpdateRunnable(LocationParseTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.activity.setLocationLoading(task.callback.activity.getApp().hasLoggedUser());
	}
}

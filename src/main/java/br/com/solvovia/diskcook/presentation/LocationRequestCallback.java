/*
 * Receives the location lookup reply for MainPrimeActivity and parses it on a new thread running
 * LocationParseTask, so parsing does not block this callback.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class LocationRequestCallback extends ResponseListener {
	final MainPrimeActivity activity;

	LocationRequestCallback(MainPrimeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONResponse response) {
		Log.e(MainPrimeActivity.TAG, "requestLocationByGPS: onResponse");
		new Thread(new LocationParseTask(this, response)).start();
	}
}

/*
 * Listens to a GPS-based location request for MainPrimeActivity. Only an alert acts: it shows a
 * retry dialog that reruns the stored ServiceRequest. Start and response only log, and errors are
 * ignored.
 */
package br.com.solvovia.diskcook.presentation;

import android.util.Log;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class GpsLocationCallback extends RequestListener {
	final MainPrimeActivity activity;
	final ServiceRequest callback;
	
	GpsLocationCallback(MainPrimeActivity activity, ServiceRequest callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onStart() {
		
		// Log.e is used here for plain progress traces under the activity's tag.
		Log.e(MainPrimeActivity.TAG, "requestLocationByGPS: pre");
	}
	
	@Override
	public void onErrors(String... errors) {
		
	}
	
	@Override
	public void onAlert(String title, String message) {
		Log.e(MainPrimeActivity.TAG, "requestLocationByGPS: alert");
		activity.showRetryDialog(title, message, callback);
	}
	
	@Override
	public void onResponse(JSONResponse response) {
		Log.e(MainPrimeActivity.TAG, "requestLocationByGPS: post");
	}
}

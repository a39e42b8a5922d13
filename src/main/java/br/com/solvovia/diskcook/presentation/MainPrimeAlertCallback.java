/*
 * Minimal request listener for MainPrimeActivity that reacts only to alerts. It shows the alert
 * title and message in a retry dialog bound to the ServiceRequest given at construction; start,
 * errors and responses are ignored.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;
import com.miretec.webservice.request.ServiceRequest;

class MainPrimeAlertCallback extends RequestListener {
	final MainPrimeActivity activity;
	final ServiceRequest callback;
	
	MainPrimeAlertCallback(MainPrimeActivity activity, ServiceRequest callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onErrors(String...paramVarArgs) {
	}

	@Override
	public void onAlert(String paramString1, String paramString2) {
		activity.showRetryDialog(paramString1, paramString2, callback);
	}

	@Override
	public void onResponse(JSONResponse paramJSONResponse) {
	}
}

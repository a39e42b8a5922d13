/*
 * Bridges a webservice ResponseListener to PreviewPaymentActivity, so null or failed responses
 * reach handlePaymentOptions and must be dealt with there.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

/**
 * Passes the response, without checking it, to handlePaymentOptions.
 */
class PreviewPaymentResponseCallback extends ResponseListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentResponseCallback(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONResponse response) {
		activity.handlePaymentOptions(response);
	}
}

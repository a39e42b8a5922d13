/*
 * Passes each delivery fee response, unchecked and possibly null, straight to
 * PreviewOrderActivity.handleDeliveryFeeResponse, which must handle failure codes itself.
 */
package br.com.solvovia.diskcook.presentation;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.ResponseListener;

class PreviewOrderResponseCallback extends ResponseListener {
	final PreviewOrderActivity activity;
	
	PreviewOrderResponseCallback(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONResponse paramJSONResponse) {
		activity.handleDeliveryFeeResponse(paramJSONResponse);
	}
}

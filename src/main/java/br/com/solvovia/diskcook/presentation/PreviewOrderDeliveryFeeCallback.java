/*
 * Tracks a delivery fee request on PreviewOrderActivity by swapping views. onStart shows the
 * container with a progress indicator and hides the fee. onResponse hides the container and shows
 * the fee label and value.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class PreviewOrderDeliveryFeeCallback extends RequestListener {
	final PreviewOrderActivity activity;
	
	PreviewOrderDeliveryFeeCallback(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.mDeliveryFeeContainer.setVisibility(View.VISIBLE);
		activity.mDeliveryFeeField.setVisibility(View.GONE);
		activity.mDeliveryFee.setVisibility(View.GONE);
		activity.mProgressDelivery.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onErrors(String...paramVarArgs) {
		
	}
	
	@Override
	public void onAlert(String title, String message) {
		// A retry reruns the activity's deliveryFeeRequest.
		activity.showRetryDialog(title, message, activity.deliveryFeeRequest);
	}
	
	@Override
	public void onResponse(JSONResponse paramJSONResponse) {
		activity.mDeliveryFeeContainer.setVisibility(View.GONE);
		activity.mDeliveryFeeField.setVisibility(View.VISIBLE);
		activity.mDeliveryFee.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE keeps the space the progress indicator takes in the layout.
		activity.mProgressDelivery.setVisibility(View.INVISIBLE);
	}
}

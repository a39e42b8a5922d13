/*
 * Request listener for PreviewPaymentActivity that shows error texts in the loading view and hides
 * loading on response. Unlike PreviewPaymentRequestCallback, it does not show loading on start.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.R;
import br.com.solvovia.diskcook.utils.SafeMaterialDialogBuilder;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.request.RequestListener;

class PreviewPaymentErrorCallback extends RequestListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentErrorCallback(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onErrors(String... errors) {
		activity.showLoadingText(errors);
	}
	
	/**
	 * Shows the message under the fixed fail title and ignores the title argument. The dialog has
	 * only an OK button and offers no retry.
	 */
	@Override
	public void onAlert(String title, String message) {
		(new SafeMaterialDialogBuilder(activity))
			.title(R.string.fail)
			.titleColor(activity.getResources().getColor(R.color.colorPrimary))
			.content(message)
			.contentColor(activity.getResources().getColor(R.color.dialog_content_text_color))
			.negativeText(R.string.ok)
			.negativeColor(activity.getResources().getColor(R.color.button_dialog_negative))
			.show();
	}
	
	@Override
	public void onResponse(JSONResponse paramJSONResponse) {
		activity.hideLoading();
	}
}

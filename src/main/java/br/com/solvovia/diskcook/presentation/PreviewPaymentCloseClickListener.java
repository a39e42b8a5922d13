/*
 * Click handler that closes PreviewPaymentActivity by calling finish; it touches neither the order
 * nor any selection.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class PreviewPaymentCloseClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentCloseClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

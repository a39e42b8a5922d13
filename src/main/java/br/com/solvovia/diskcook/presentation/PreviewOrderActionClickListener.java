/*
 * Click handler that delegates to PreviewOrderActivity.onActionClick and keeps no state beyond the
 * activity reference.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class PreviewOrderActionClickListener implements View.OnClickListener {
	final PreviewOrderActivity activity;
	
	PreviewOrderActionClickListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onActionClick();
	}
}

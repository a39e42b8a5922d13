/*
 * Dialog button handler that only dismisses the dialog; it leaves PreviewOrderActivity and the
 * order as they were and never reads its activity field.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PreviewOrderDismissDialogListener implements MaterialDialog.SingleButtonCallback {
	final PreviewOrderActivity activity;
	
	PreviewOrderDismissDialogListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();
	}
}

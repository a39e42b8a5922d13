/*
 * Button handler that closes the dialog whose button was pressed, whichever button it was.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogCallback implements MaterialDialog.SingleButtonCallback {
	final MainPrimeActivity activity;

	DismissDialogCallback(MainPrimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();
	}
}

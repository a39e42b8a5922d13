package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.c_2;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.v;

/**
 * Dialog button callback that only dismisses the dialog. The cart and order stay unchanged.
 */
class PreviewOrderDismissDialogListener implements v {
	final PreviewOrderActivity activity;
	
	PreviewOrderDismissDialogListener(PreviewOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(h dialog, c_2 which) {
		dialog.dismiss();
	}
}

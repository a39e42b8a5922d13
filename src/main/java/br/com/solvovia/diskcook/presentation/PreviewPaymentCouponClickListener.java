/*
 * Handles the coupon row. With a voucher checked or a campaign code present, it offers removal.
 * Otherwise it opens a CouponDialog whose result comes back through a MessageDialogCallback that
 * wraps this listener.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.presentation.dialog.CouponDialog;

class PreviewPaymentCouponClickListener implements View.OnClickListener {
	final PreviewPaymentActivity activity;
	
	PreviewPaymentCouponClickListener(PreviewPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Check current coupon state
		if(activity.voucherCheck.isChecked() || activity.hasCampaignCode()) {
			activity.showVoucherRemoveDialog();
		}
		// Ask for a new one
		else {
			CouponDialog couponDialog = new CouponDialog();
			// The tag CouponDialog identifies this dialog in the fragment manager.
			couponDialog.show(activity.getFragmentManager(), "CouponDialog");
			couponDialog.setListener(new MessageDialogCallback(this));
		}
	}
}

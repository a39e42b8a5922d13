/*
 * Receives the voucher typed into the coupon dialog and shows it on PreviewPaymentActivity with
 * the voucher box ticked. It then refreshes the address, discount and total views, in that order.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.presentation.dialog.ValueListener;

class MessageDialogCallback implements ValueListener {

    final PreviewPaymentCouponClickListener owner;
    MessageDialogCallback(PreviewPaymentCouponClickListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void onValueEntered(String voucher) {

        // Only the view gets the voucher here; the shared order is not changed by this callback.
        owner.activity.voucherValue.setText(voucher);
        owner.activity.voucherValue.setVisibility(View.VISIBLE);
        owner.activity.voucherCheck.setChecked(true);
        owner.activity.updateAddressViews();
        owner.activity.updateDiscount();
        owner.activity.updateTotal();
    }
}

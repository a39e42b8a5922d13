/*
 * Positive-button callback for a MaterialDialog that only ticks the voucher checkbox on
 * PreviewPaymentActivity; it neither enters a voucher nor refreshes the totals.
 */
package br.com.solvovia.diskcook.presentation;

class PaymentOptionConfirmListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final PreviewPaymentActivity owner;
    PaymentOptionConfirmListener(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        owner.voucherCheck.setChecked(true);
    }
}

package br.com.solvovia.diskcook.presentation;

/**
 * Ticks the voucher checkbox when the dialog action fires.
 */
class PaymentOptionConfirmListener implements com.afollestad.materialdialogs.v {

    final PreviewPaymentActivity owner;
    PaymentOptionConfirmListener(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c_2 action) {
        owner.voucherCheck.setChecked(true);
    }
}

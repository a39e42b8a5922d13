/*
 * Sends a confirm tap on PreviewPaymentActivity straight to showLocationSelector, without checking
 * the order first.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PreviewPaymentActivity owner;
    ConfirmClickListener(PreviewPaymentActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.showLocationSelector();
    }
}

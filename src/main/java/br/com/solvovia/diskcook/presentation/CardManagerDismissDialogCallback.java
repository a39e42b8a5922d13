/*
 * Dialog button callback for CardManagerActivity that closes the dialog on click without changing
 * any card state.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CardManagerDismissDialogCallback implements MaterialDialog.SingleButtonCallback {
    final CardManagerActivity activity;

    CardManagerDismissDialogCallback(CardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }
}

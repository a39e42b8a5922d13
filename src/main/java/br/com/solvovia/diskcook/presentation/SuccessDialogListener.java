/*
 * Finishes ForgotPasswordActivity when the success dialog's button calls back; the action is not
 * checked, so any button routed here closes the screen.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the forgot-password screen once the success message is confirmed.
 */
class SuccessDialogListener implements MaterialDialog.SingleButtonCallback {
    final ForgotPasswordActivity activity;

    SuccessDialogListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        activity.finish();
    }
}

/*
 * Dialog button callback that finishes ChangePasswordActivity when pressed, whichever action
 * triggered it.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ChangePasswordFinishCallback implements MaterialDialog.SingleButtonCallback {
    final ChangePasswordActivity activity;

    ChangePasswordFinishCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        activity.finish();
    }
}

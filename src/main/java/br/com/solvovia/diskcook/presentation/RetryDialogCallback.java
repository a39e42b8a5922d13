/*
 * Positive-button handler for the retry dialog: pressing the repeat button executes the stored
 * ServiceRequest again. The field named callback holds the request itself, and its own response
 * handling runs as before.
 */
package br.com.solvovia.diskcook.presentation;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.request.ServiceRequest;

class RetryDialogCallback implements MaterialDialog.SingleButtonCallback {

    final BaseActivity activity;
    final ServiceRequest callback;

    RetryDialogCallback(BaseActivity activity, ServiceRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        callback.execute();
    }
}

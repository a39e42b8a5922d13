/*
 * Records a cart-cancel analytics event when the dialog button it is attached to is pressed. The
 * cart and the stored activity are left untouched, and the pressed action is not checked.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class AddItemCancelCallback implements MaterialDialog.SingleButtonCallback {

    final AddItemActivity activity;

    AddItemCancelCallback(AddItemActivity additemactivity) {
        activity = additemactivity;
    }

    public void onClick(MaterialDialog dialog, DialogAction action) {
        AnalyticsTracker.trackCartCancel();
    }
}

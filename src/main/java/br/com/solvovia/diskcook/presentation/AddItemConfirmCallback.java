package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirming replaces the cart's contents with the item being added.
 */
class AddItemConfirmCallback implements MaterialDialog.SingleButtonCallback {

    final AddItemActivity activity;

    AddItemConfirmCallback(AddItemActivity additemactivity) {
        activity = additemactivity;
    }

    public void onClick(MaterialDialog dialog, DialogAction action) {
        AnalyticsTracker.trackCartConfirm();
        // The cart must be cleared before showLogoutDialog, or the new item would join the old contents.
        OrderManager.getInstance().clearOrder();
        activity.showLogoutDialog();
    }
}

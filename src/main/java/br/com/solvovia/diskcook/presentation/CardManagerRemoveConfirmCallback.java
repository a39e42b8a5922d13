/*
 * Positive-button callback of the remove-card dialog. It tracks the deletion, asks
 * CardManagerActivity to remove the card given at construction, and clears the adapter's
 * selection.
 */
package br.com.solvovia.diskcook.presentation;

import br.com.solvovia.diskcook.mechanism.analytics.AnalyticsTracker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.miretec.webservice.model.order.CreditCardOrder;

class CardManagerRemoveConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final CardManagerActivity activity;
    final CreditCardOrder card;

    CardManagerRemoveConfirmCallback(CardManagerActivity activity, CreditCardOrder card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        AnalyticsTracker.trackCardDeleted();

        // The card was bound when the callback was created, so the click acts on the card passed
        // with that dialog.
        activity.removeCard(card);
        activity.adapter.clearSelection();
    }
}

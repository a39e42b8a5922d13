/*
 * Sends each click to CardManagerActivity.openAddCard; this listener keeps no state of its own.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

class CardManagerAddClickListener implements View.OnClickListener {
    final CardManagerActivity activity;

    CardManagerAddClickListener(CardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAddCard();
    }
}

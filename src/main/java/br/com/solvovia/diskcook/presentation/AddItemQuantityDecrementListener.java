/*
 * Lowers the item quantity in AddItemActivity by one, stopping at 1. It then passes the new
 * quantity to the shared itemOrder, shows the order's formatted total and redraws the garnishes
 * when the item needs choices.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.utils.TextFormatter;

import java.math.BigDecimal;

class AddItemQuantityDecrementListener implements View.OnClickListener {

    final AddItemActivity activity;

    AddItemQuantityDecrementListener(AddItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks at quantity 1 are ignored, so the field never drops below 1. The field's text
        // must hold an integer, or parseInt throws NumberFormatException.
        if (Integer.parseInt(activity.mQuantity.getText().toString()) > 1) {
            activity.quantity = Integer.parseInt(activity.mQuantity.getText().toString()) - 1;
            activity.mQuantity.setText("" + (Integer.parseInt(activity.mQuantity.getText().toString()) - 1));
            activity.itemOrder.updateQuantity(new BigDecimal(activity.quantity));

            BigDecimal totalValueNotFormatted = activity.itemOrder.getTotalValue();
            String totalValue = TextFormatter.formatDecimalCurrency(totalValueNotFormatted);
            activity.mValue.setText(totalValue);
            if (activity.itemMenu.getNeedChoices()) {
                activity.showGarnishes();
            }

            // Going from 3 to 2 keeps the decrement button enabled, while going from 2 to 1
            // disables it.
            if (activity.quantity > 1) {
                activity.subButton.setEnabled(true);
            } else {
                activity.subButton.setEnabled(false);
            }
        }
    }
}

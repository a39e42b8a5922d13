/*
 * Plus button on AddItemActivity. It raises the quantity by one from the number shown and updates
 * the item's quantity, total and value label. It reopens garnish choices when the item needs them,
 * and enables the minus button only while the quantity is above one.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import br.com.solvovia.diskcook.utils.TextFormatter;

import java.math.BigDecimal;

class IncrementQuantityListener implements View.OnClickListener {

    final AddItemActivity owner;
    IncrementQuantityListener(AddItemActivity activity) {
        super();
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        // The count is read back from the text view, so that view must hold a plain integer or
        // parseInt throws.
        owner.quantity = Integer.parseInt(owner.mQuantity.getText().toString()) + 1;
        owner.mQuantity.setText(String.valueOf(owner.quantity));
        owner.itemOrder.updateQuantity(new BigDecimal(owner.quantity));
        String total = TextFormatter.formatDecimalCurrency(owner.itemOrder.getTotalValue());
        owner.mValue.setText(total);

        if (owner.itemMenu.getNeedChoices()) {
            owner.showGarnishes();
        }

        if (owner.quantity > 1) {
            owner.subButton.setEnabled(true);
        } else {
            owner.subButton.setEnabled(false);
        }

    }
}

/*
 * Raises an order row's quantity by one. The new value is read from the matching item in
 * OrderManager's first restaurant order, applied to the adapter's row item, and shown in the
 * quantity and price texts. It is then reported through onQuantityChanged. The same position
 * indexes both lists.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.ItemOrder;

import java.math.BigDecimal;

class IncrementClickListener implements View.OnClickListener {
    final PreviewOrderAdapter adapter;
    final ItemViewHolder holder;

    IncrementClickListener(PreviewOrderAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int adapterPosition = holder.getAdapterPosition();
        // Ignores taps while the row has no bound position.
        if (adapterPosition < 0) {
            return;
        }
        ItemOrder realItem = OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens().get(adapterPosition);
        // Example: a stored quantity of 2 gives nQty 3.
        BigDecimal nQty = new BigDecimal(realItem.getQty().intValue() + 1);
        ItemOrder currentItem = adapter.items.get(adapterPosition);
        currentItem.updateQuantity(nQty);

        holder.quantityText.setText(String.valueOf(currentItem.getQty()));
        holder.priceText.setText(TextFormatter.formatDecimalCurrency(currentItem.getTotalValue()));

        // After a raise the quantity is at least two, so the minus control stays usable.
        holder.subButton.setEnabled(true);

        adapter.listener.onQuantityChanged(adapterPosition, nQty);
    }
}

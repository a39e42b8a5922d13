/*
 * Lowers an order row's quantity by one, or asks to remove the item when it is at one. The new
 * quantity comes from the item in OrderManager's first restaurant order. It is applied to the
 * adapter's row item and shown in the row, then reported through onQuantityChanged.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import br.com.solvovia.diskcook.manager.OrderManager;
import br.com.solvovia.diskcook.utils.TextFormatter;

import com.miretec.webservice.model.order.ItemOrder;

import java.math.BigDecimal;
import java.util.List;

class DecrementClickListener implements View.OnClickListener {
    final PreviewOrderAdapter adapter;
    final ItemViewHolder holder;

    DecrementClickListener(PreviewOrderAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int adapterPosition = holder.getAdapterPosition();
        // getAdapterPosition is negative (NO_POSITION) while the row has no bound position, so the
        // tap is ignored.
        if (adapterPosition < 0) {
            return;
        }

        ItemOrder currentItem = adapter.items.get(adapterPosition);
        // Only quantities above one are lowered; at one, the tap becomes a removal prompt, so a
        // row never reaches zero here.
        if (currentItem.getQty().intValue() > 1) {
            ItemOrder realItem = OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens().get(adapterPosition);
            // Example: a stored quantity of 3 gives nQty 2; intValue drops any fraction before
            // subtracting.
            BigDecimal nQty = new BigDecimal(realItem.getQty().intValue() - 1);
            currentItem.updateQuantity(nQty);

            holder.quantityText.setText(String.valueOf(currentItem.getQty()));
            holder.priceText.setText(TextFormatter.formatDecimalCurrency(currentItem.getTotalValue()));

            adapter.listener.onQuantityChanged(adapterPosition, nQty);
        }
        else {
            // The same position indexes both OrderManager's item list and adapter.items, so the
            // two lists must stay in the same order.
            List<ItemOrder> itens = OrderManager.getInstance().getOrder().getRestaurantOrder().get(0).getItens();

            adapter.confirmRemove(itens.get(adapterPosition), adapterPosition);
        }
    }
}

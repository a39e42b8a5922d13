/*
 * Callbacks the preview order list sends to its host for footer taps, quantity changes and
 * confirmed removals.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import java.math.BigDecimal;

public interface OrderActionListener {
    void onCleanCart();
    void onQuantityChanged(int position, BigDecimal newQuantity);
    void onAddMore();
    void onItemRemoved();
}

/*
 * Holds the row view that PromoAdapter inflates and binds when it has no promo items, along with a
 * reference back to that adapter.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyPromoViewHolder extends RecyclerView.ViewHolder {

    final PromoAdapter adapter;

    final View view;

    EmptyPromoViewHolder(PromoAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        this.view = view;
    }
}

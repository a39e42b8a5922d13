/*
 * Forwards a click on a promo row to the adapter's PromoSelectionListener, passing the promo
 * captured when the row was bound.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import android.view.View;

import com.miretec.webservice.model.menu.PromoItem;

class PromoClickListener implements View.OnClickListener {

    final PromoAdapter adapter;

    final PromoItem promo;

    PromoClickListener(PromoAdapter adapter, PromoItem promo) {
        this.adapter = adapter;
        this.promo = promo;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPromoSelected(promo);
    }
}

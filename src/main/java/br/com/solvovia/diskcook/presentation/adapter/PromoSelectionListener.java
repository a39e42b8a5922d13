/*
 * Callback that receives the promo item the user tapped in PromoAdapter.
 */
package br.com.solvovia.diskcook.presentation.adapter;

import com.miretec.webservice.model.menu.PromoItem;

public interface PromoSelectionListener {
    void onPromoSelected(PromoItem promo);
}

/*
 * Opens the restaurant details screen for a tapped promotion, passing the promoted menu item's
 * code and its restaurant.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.content.Intent;

import br.com.solvovia.diskcook.presentation.PrimeRestaurantDetailsActivity;
import br.com.solvovia.diskcook.presentation.adapter.PromoSelectionListener;

import com.miretec.webservice.model.menu.PromoItem;

class HighlightItemClickListener implements PromoSelectionListener {

    final HighlightListFragment fragment;

    HighlightItemClickListener(final HighlightListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPromoSelected(PromoItem promoItem) {
        final Intent intent = new Intent(fragment.getActivity(), PrimeRestaurantDetailsActivity.class);
        // The menu item code is converted with Long.valueOf, so the extra is stored as a Long
        // object under "extra_promotion_id".
        intent.putExtra("extra_promotion_id",
                Long.valueOf(promoItem.getItemMenu().getCode()));
        // The restaurant travels under "restaurant" alongside the promotion id, so the details
        // screen has both.
        intent.putExtra("restaurant", promoItem.getRestaurant());
        fragment.startActivity(intent);
    }
}
